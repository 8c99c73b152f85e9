package com.sg.renvomex.preview;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.widget.VideoView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Real media for the tests: MP4s made by ffmpeg, and their facts handed to Robolectric's media shadows. */
final class Media {
    private Media() {
    }

    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + "\n" + out);
        return out;
    }

    /** A one-second 720x720 test-pattern video with sound. */
    static File video(File file) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=720x720:rate=10:duration=1", "-f", "lavfi",
                "-i", "sine", "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.getPath());
        return file;
    }

    static String probe(File file, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries, "-of", "csv=p=0", file.getPath());
    }

    /** The frame at the given second, decoded. */
    static Bitmap frame(File file, double second) throws Exception {
        File png = File.createTempFile("frame", ".png");
        run("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(second), "-i", file.getPath(), "-frames:v", "1", png.getPath());
        return BitmapFactory.decodeFile(png.getPath());
    }

    /** What Android does once the view's player has opened the file: duration known, prepared listener called. */
    static void prepare(VideoView view) throws Exception {
        String path = shadowOf(view).getVideoPath();
        int ms = (int) (Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path)) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        shadowOf(view).setDuration(ms);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }
}
