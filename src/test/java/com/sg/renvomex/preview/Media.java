/*
 * Helpers for preview tests that make real media with the ffmpeg and ffprobe command-line tools
 * and hand the measured facts to Robolectric's media shadows. run executes a tool, and video, png
 * and frame build inputs or extract a frame. playAndSeek prepares a VideoView's player by hand and
 * checks playback, end time and seeking, while assertShared checks the share intent. Both tools
 * are started by bare name, so they must be on the test machine's PATH.
 */
package com.sg.renvomex.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sg.renvomex.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** MP4s made by ffmpeg, their facts handed to Robolectric's media shadows. */
final class Media {
    private Media() {
    }

    static void click(Activity activity, int id) {
        // Idling after the click lets the work it posts run before the caller asserts.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String run(String... cmd) throws Exception {
        // Error output is merged into the captured text, so a failure message carries the tool's
        // own errors. The output is read fully before waitFor, so a full pipe can't stall the
        // process.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (p.waitFor() != 0) throw new IllegalStateException(out);
        return out;
    }

    /** A one-second 720x720 test-pattern video with sound. */
    static File video(File file) throws Exception {
        // The parent folder is created so ffmpeg can write the file, and -y lets an existing file
        // be overwritten.
        file.getParentFile().mkdirs();
        // There are two generated inputs: a test pattern at 10 frames per second lasting one
        // second, and a sine tone. -shortest cuts the tone off when the video ends.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=720x720:rate=10:duration=1", "-f", "lavfi",
                "-i", "sine", "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.getPath());
        return file;
    }

    /** A one-colour picture. */
    static String png(String path, String colour, String size) throws Exception {
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=" + colour + ":s=" + size, "-frames:v", "1", "-f", "image2", path);
        return path;
    }

    static Bitmap frame(File file, double second) throws Exception {
        File png = File.createTempFile("frame", ".png");
        // Placing -ss before -i seeks the input to the given second, and the single frame written
        // there is decoded into a Bitmap.
        run("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(second), "-i", file.getPath(), "-frames:v", "1", png.getPath());
        return BitmapFactory.decodeFile(png.getPath());
    }

    /** The player opens the file as Android would (real duration, prepared listener); play (tap or auto); seek a step. */
    static void playAndSeek(Activity activity, int videoId, int playId) throws Exception {
        VideoView view = activity.findViewById(videoId);
        String path = shadowOf(view).getVideoPath();
        // ffprobe prints the duration in seconds, which is converted to whole milliseconds; for
        // example, 1.02 becomes 1020.
        int ms = (int) (Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path)) * 1000);
        // The registered duration is what the shadow MediaPlayer reports once prepared, and the 0
        // is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        shadowOf(view).setDuration(ms);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The shadow VideoView never prepares a player itself, so one is prepared for the same
        // path and passed to the view's prepared listener.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        // An id of 0 means the screen is expected to start playback on its own.
        if (playId != 0) click(activity, playId);
        assertTrue(view.isPlaying());
        // A duration near 1000 ms is expected to be shown as 00:01.
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tvEndTime)).getText().toString());
        SeekBar seek = activity.findViewById(R.id.sbVideo);
        // A right key press moves the SeekBar by its key increment. Progress equal to the view's
        // position shows the change reached the video.
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(seek.getProgress() > 0 && seek.getProgress() == view.getCurrentPosition());
    }

    /** A chooser around ACTION_SEND was started, with the file's content URI. */
    static void assertShared(File file) {
        // The started activity is a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected URI is the provider root followed by the path relative to external storage;
        // for example, a file at the storage root plus /Movies/a.mp4 maps to
        // external_files/Movies/a.mp4.
        assertEquals("content://com.sg.renvomex.fileprovider/external_files" + file.getPath().substring(
                Environment.getExternalStorageDirectory().getPath().length()), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
