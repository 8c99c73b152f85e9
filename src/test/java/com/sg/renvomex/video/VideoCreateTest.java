package com.sg.renvomex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.AdjustImagesActivity;
import com.sg.renvomex.activities.SongActivity;
import com.sg.renvomex.activities.VideoCreateActivity;
import com.sg.renvomex.activities.VideoPreviewActivity;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.stub.MediaStoreStandIn;
import com.sg.renvomex.stub.ShadowGraphicsCamera;
import com.sg.renvomex.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The video maker's jobs, from VideoCreateActivity opened as AdjustImagesActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGraphicsCamera.class)
public class VideoCreateTest {
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private final ArrayList<String> photos = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<VideoCreateActivity> controller;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            File file = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            photos.add(file.getAbsolutePath());
        }
        // Robolectric stands for the players: they get the real length of the default audio (ffprobe: bg_audio 8.046 s)
        for (String path : new String[]{AppConstants.tempAudioPath, AppConstants.audioTempPath}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(8046, 0));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8046");
        }
    }

    @After
    public void tearDown() {
        FFmpeg.getInstance(app).killRunningProcesses();
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    private VideoCreateActivity open(int count) {
        Intent intent = new Intent(app, VideoCreateActivity.class)
                .putExtra(AppConstants.imagesListKey, new ArrayList<>(photos.subList(0, count)));
        controller = Robolectric.buildActivity(VideoCreateActivity.class, intent).setup();
        awaitFrames(controller.get());
        Flow.settle(1500);
        return controller.get();
    }

    private static void awaitFrames(Activity activity) {
        Flow.settle(300);
        for (int i = 0; i < 600 && activity.findViewById(R.id.rlLoading).getVisibility() == View.VISIBLE; i++) {
            Flow.settle(100);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Flow.settle(100);
    }

    private static List<String> frames() throws Exception {
        List<String> files = new ArrayList<>();
        for (String line : Files.readAllLines(new File(AppConstants.videoImagesListPath).toPath())) {
            files.add(line.substring(6, line.length() - 1));
        }
        return files;
    }

    private static boolean near(int colour, int expected) {
        return Math.abs(Color.red(colour) - Color.red(expected)) < 40 && Math.abs(Color.green(colour) - Color.green(expected)) < 40
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 40;
    }

    private static int centre(String jpeg) {
        Bitmap bitmap = BitmapFactory.decodeFile(jpeg);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Clicks Next and waits for the export; returns the MP4 handed to VideoPreviewActivity. */
    private File export(VideoCreateActivity activity) {
        click(activity, R.id.rlNext);
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) Flow.settle(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        return new File(next.getStringExtra(AppConstants.videoViewPathKey));
    }

    private static String run(String... cmd) throws Exception {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) out.append(line).append('\n');
        }
        process.waitFor();
        return out.toString().trim();
    }

    private static String probe(File video, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", video.getPath());
    }

    /** The RGB colour of pixel (x, y) of the video's frame at t seconds. */
    private static int pixel(File video, double t, int x, int y) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(t), "-i", video.getPath(),
                "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] rgb = process.getInputStream().readAllBytes();
        process.waitFor();
        return Color.rgb(rgb[0] & 255, rgb[1] & 255, rgb[2] & 255);
    }

    private static double meanVolume(File video, String filters) throws Exception {
        String out = run("ffmpeg", "-hide_banner", "-i", video.getPath(), "-af", filters + "volumedetect", "-f", "null", "-");
        return Double.parseDouble(out.replaceAll("(?s).*mean_volume: (-?[0-9.]+) dB.*", "$1"));
    }

    @Test
    public void previewRendersFramesAndPlays() throws Exception {
        VideoCreateActivity activity = open(4);
        assertEquals(app.getResources().openRawResource(R.raw.bg_audio).available(), new File(AppConstants.tempAudioPath).length());
        List<String> frames = frames();
        assertEquals(4 * 20 + 1, frames.size());
        assertTrue(frames.get(0).startsWith(AppConstants.hiddenImagesDir));
        Bitmap first = BitmapFactory.decodeFile(frames.get(0));
        assertEquals(720 * 480, first.getWidth() * first.getHeight());
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tvTotalTime)).getText().toString());

        SeekBar seekBar = activity.findViewById(R.id.sbVideoProgress);
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ImageView view = activity.findViewById(R.id.ivVideoView);
        assertTrue(near(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(360, 240), Color.GREEN));

        ImageView playPause = activity.findViewById(R.id.ivPlayPause);
        playPause.performClick();
        assertEquals(R.drawable.ic_pause_black, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 10 && seekBar.getProgress() == 30; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(31, seekBar.getProgress());
        playPause.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        Flow.settle(500);
        assertEquals(31, seekBar.getProgress());
    }

    @Test
    public void everyEffectTileRendersItsTransition() throws Exception {
        VideoCreateActivity activity = open(2);
        int[] tiles = {R.id.rolldown, R.id.rollup, R.id.rollright, R.id.rollleft, R.id.rolldown3d, R.id.rollup3d,
                R.id.rollright3d, R.id.rollleft3d, R.id.rollDown4, R.id.rollUp4, R.id.rollRight4, R.id.rollLeft4,
                R.id.rollInTurnDown, R.id.rollInTurnUp, R.id.rollInTurnRight, R.id.rollInTurnLeft, R.id.slideHorizontal,
                R.id.slideVertical, R.id.eraseLeftRight, R.id.squareparts, R.id.circle, R.id.squareopen, R.id.arc,
                R.id.triangle, R.id.crossline, R.id.line, R.id.none};
        click(activity, R.id.llEffect);
        for (int tile : tiles) {
            click(activity, tile);
            awaitFrames(activity);
            List<String> frames = frames();
            String name = app.getResources().getResourceEntryName(tile);
            if (tile == R.id.none) {
                // "none" again: its cached frames come back in the order they were made
                assertEquals(40, frames.size());
                assertTrue(near(centre(frames.get(19)), Color.RED) && near(centre(frames.get(20)), Color.GREEN));
                continue;
            }
            assertEquals(name, 23, frames.size());
            // The frames go from the first photo to the second through frames that show neither whole
            boolean red = false, green = false, between = false;
            for (int i = 0; i < frames.size(); i += 3) {
                Bitmap bitmap = BitmapFactory.decodeFile(frames.get(i));
                boolean allRed = true, allGreen = true;
                for (int x = 5; x < 720; x += 60) {
                    for (int y = 5; y < 480; y += 60) {
                        allRed &= near(bitmap.getPixel(x, y), Color.RED);
                        allGreen &= near(bitmap.getPixel(x, y), Color.GREEN);
                    }
                }
                red |= allRed;
                green |= allGreen;
                between |= !allRed && !allGreen;
            }
            assertTrue(name, red && green && between);
        }
    }

    @Test
    public void chosenFrameShowsAndGoesIntoMutedExportWithDefaultAudioBack() throws Exception {
        VideoCreateActivity activity = open(2);
        click(activity, R.id.llFrame);
        RecyclerView list = activity.findViewById(R.id.rvFrames);
        assertEquals(15, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        Flow.settle(500);
        assertNotNull(((ImageView) activity.findViewById(R.id.ivBgFrame)).getDrawable());
        click(activity, R.id.llMusic);
        // A song picked earlier: the close icon returns to the default audio
        AppPref.getInstance(app).setValue("SONG_PATH", "/sdcard/Music/earlier.mp3");
        controller.pause().resume();
        click(activity, R.id.ivCloseSong);
        assertEquals("", AppPref.getInstance(app).getValue("SONG_PATH", "x"));
        assertEquals(app.getString(R.string.select_music), ((TextView) activity.findViewById(R.id.tvSelectMusic)).getText().toString());
        click(activity, R.id.ivSilent);
        File video = export(activity);
        assertEquals("video", probe(video, "stream=codec_type"));
        assertTrue(near(pixel(video, 0.1, 10, 10), Color.rgb(142, 36, 170)));
        assertTrue(near(pixel(video, 0.1, 360, 240), Color.RED));
    }

    @Test
    public void timerChoicesSetTotalTime() {
        VideoCreateActivity activity = open(4);
        click(activity, R.id.llTimer);
        int[] choices = {R.id.tvOnePx, R.id.tvTwoPx, R.id.tvThreePx, R.id.tvFourPx, R.id.tvFivePx, R.id.tvSixPx, R.id.tvSevenPx};
        String[] shown = {"00:01", "00:03", "00:04", "00:06", "00:08", "00:09", "00:11"};
        for (int i = 0; i < choices.length; i++) {
            click(activity, choices[i]);
            assertEquals(shown[i], ((TextView) activity.findViewById(R.id.tvTotalTime)).getText().toString());
        }
    }

    @Test
    public void chosenSongBecomesTheVideosAudio() throws Exception {
        MediaStoreStandIn.register();
        File song = new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3");
        song.getParentFile().mkdirs();
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=3000:duration=3", song.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(song)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoCreateActivity activity = open(2);
        click(activity, R.id.tvSelectMusic);
        SongActivity songs = Flow.next(SongActivity.class);
        Flow.settle(200);
        RecyclerView list = songs.findViewById(R.id.rvSongs);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Flow.settle(100);
        list.getChildAt(0).findViewById(R.id.tvSet).performClick();
        for (int i = 0; i < 100 && !songs.isFinishing(); i++) Flow.settle(100);
        assertEquals(song.getPath(), AppPref.getInstance(app).getValue("SONG_PATH", ""));
        long ms = Math.round(1000 * Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", AppConstants.audioTempPath)));
        ShadowMediaMetadataRetriever.addMetadata(AppConstants.audioTempPath, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        controller.pause().resume();
        assertEquals(song.getPath(), ((TextView) activity.findViewById(R.id.tvSelectMusic)).getText().toString());

        File video = export(activity);
        assertEquals("h264\naac", probe(video, "stream=codec_name"));
        // The song is a 3 kHz tone (the default audio lies below 1 kHz): little is left under 1 kHz, much above
        assertTrue(meanVolume(video, "lowpass=f=1000,lowpass=f=1000,lowpass=f=1000,") < -50);
        assertTrue(meanVolume(video, "") > -40);
    }

    @Test
    public void editRendersTheReturnedPhotos() throws Exception {
        VideoCreateActivity activity = open(2);
        click(activity, R.id.llEdit);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AdjustImagesActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra(AppConstants.isVideoKey, false));
        ArrayList<String> edited = edit.getStringArrayListExtra(AppConstants.imagesListKey);
        Collections.reverse(edited);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(AppConstants.imagesListKey, edited));
        awaitFrames(activity);
        List<String> frames = frames();
        assertEquals(41, frames.size());
        assertTrue(near(centre(frames.get(0)), Color.GREEN) && near(centre(frames.get(39)), Color.RED));
    }

    @Test
    public void nextExportsTheVideoAsShown() throws Exception {
        VideoCreateActivity activity = open(4);
        click(activity, R.id.llEffect);
        click(activity, R.id.rollright);
        awaitFrames(activity);
        click(activity, R.id.llTimer);
        click(activity, R.id.tvTwoPx);
        String total = ((TextView) activity.findViewById(R.id.tvTotalTime)).getText().toString();
        assertEquals("00:02", total);
        File video = export(activity);
        assertEquals("h264\naac", probe(video, "stream=codec_name"));
        double length = Double.parseDouble(probe(video, "format=duration"));
        // 3 transitions of 22 frames, each shown 2 x 10 ms x 2 (the chosen time)
        assertEquals(3 * 22 * 0.04, length, 0.08);
        assertEquals(total, String.format("00:%02d", (int) length));
        assertTrue(near(pixel(video, 0, 360, 240), Color.RED));
        assertTrue(near(pixel(video, length - 0.1, 360, 240), Color.YELLOW));
        // Mid-way through the first transition the second photo has rolled in from the left
        assertTrue(near(pixel(video, 0.46, 60, 240), Color.GREEN) && near(pixel(video, 0.46, 660, 240), Color.RED));
    }

    @Test
    public void backAsksThenStopsTheExportAndLeaves() throws Exception {
        VideoCreateActivity activity = open(2);
        FFmpeg ffmpeg = FFmpeg.getInstance(app);
        click(activity, R.id.rlNext);
        for (int i = 0; i < 2000 && !ffmpeg.isFFmpegCommandRunning(); i++) Flow.settle(5);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle(); // what ffmpeg reported while the dialog shows
        assertTrue(ffmpeg.isFFmpegCommandRunning());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertFalse(ffmpeg.isFFmpegCommandRunning());
        assertTrue(activity.isFinishing());
        Flow.settle(2000);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
