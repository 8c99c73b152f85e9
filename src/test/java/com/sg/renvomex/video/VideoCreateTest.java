/*
 * Tests VideoCreateActivity the way the image-adjust screen opens it: with a list of photo paths.
 * setUp uses ffmpeg to write four single-colour 240x160 JPEGs: red, lime, blue and yellow. It also
 * registers an 8046 ms length for the audio paths with the Robolectric player and retriever
 * shadows. open(count) builds the activity with the first count photos and waits for frame
 * generation. frames() reads back the image list the activity writes, and the ffmpeg/ffprobe
 * helpers inspect exported videos through bash. The tests cover the preview, effects, overlay
 * frames, songs, photo edits, timer lengths, failure when ffmpeg is missing and cancelling an
 * export. tearDown kills any running ffmpeg process, idles the looper and resets Glide, so one
 * test's export can't run into the next.
 */
package com.sg.renvomex.video;

import static org.junit.Assert.*;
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The video maker's jobs, from VideoCreateActivity opened as AdjustImagesActivity opens it (photos: red, green, blue, yellow). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGraphicsCamera.class)
public class VideoCreateTest {
    /**
     * Absolute paths in colour order. open() passes a prefix of this list, so open(2) gives red
     * then lime.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can call pause().resume() and make the activity re-read stored preferences in
     * onResume.
     */
    private ActivityController<VideoCreateActivity> controller;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (String colour : new String[]{"red", "lime", "blue", "yellow"}) {
            photos.add(dir + "/" + colour + ".jpg");
            // The lavfi color source writes one frame of a solid colour. ffmpeg's lime is pure
            // green, which near() matches against Color.GREEN.
            sh("ffmpeg -v error -f lavfi -i color=" + colour + ":s=240x160 -frames:v 1 " + dir + "/" + colour + ".jpg");
        }
        // Robolectric stands for the players: the default audio's real length (ffprobe: 8.046 s), also for a chosen song's
        for (String audio : new String[]{AppConstants.tempAudioPath, AppConstants.audioTempPath})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(audio)), new ShadowMediaPlayer.MediaInfo(8046, 0));
        // The retriever also needs the default audio's length, separately from the player shadow.
        ShadowMediaMetadataRetriever.addMetadata(AppConstants.tempAudioPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "8046");
    }

    @After
    public void tearDown() {
        // An export still running would keep writing shared files and touch the next test's
        // activity.
        FFmpeg.getInstance(app).killRunningProcesses();
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    private VideoCreateActivity open(int count) {
        // subList returns a view, not an ArrayList, so it is copied into one for the extra.
        Intent intent = new Intent(app, VideoCreateActivity.class).putExtra(AppConstants.imagesListKey, new ArrayList<>(photos.subList(0, count)));
        controller = Robolectric.buildActivity(VideoCreateActivity.class, intent).setup();
        awaitFrames(controller.get());
        Flow.settle(1500);
        return controller.get();
    }

    private static void awaitFrames(Activity activity) {
        // The short settle comes first because the loop below stops as soon as rlLoading isn't
        // visible, which is also true before loading has started. After that it polls up to 600
        // times, 100 ms each.
        Flow.settle(300);
        for (int i = 0; i < 600 && activity.findViewById(R.id.rlLoading).getVisibility() == View.VISIBLE; i++) Flow.settle(100);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Flow.settle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> frames() throws Exception {
        List<String> files = new ArrayList<>();
        // Drops the first 6 characters and the last one of each line, so a line like file
        // '/x/a.jpg' gives /x/a.jpg.
        for (String line : Files.readAllLines(new File(AppConstants.videoImagesListPath).toPath())) files.add(line.substring(6, line.length() - 1));
        return files;
    }

    /**
     * Compares by the summed per-channel difference, which must stay under 90. (20,230,10) against
     * green is 20+25+10=55 and passes. Red against green is 510 and fails.
     */
    private static boolean near(int colour, int expected) {
        return Math.abs(Color.red(colour) - Color.red(expected)) + Math.abs(Color.green(colour) - Color.green(expected))
                + Math.abs(Color.blue(colour) - Color.blue(expected)) < 90;
    }

    private static int centre(String jpeg) {
        return BitmapFactory.decodeFile(jpeg).getPixel(360, 240);
    }

    private File export(VideoCreateActivity activity) {
        click(activity, R.id.rlNext);
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) Flow.settle(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        return new File(next.getStringExtra(AppConstants.videoViewPathKey));
    }

    private static String sh(String command) throws Exception {
        // bash -c lets callers use pipes and redirects. stderr is merged into the same stream. The
        // output is read fully before waitFor, so a full pipe buffer can't stall the process.
        Process process = new ProcessBuilder("bash", "-c", command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return out;
    }

    private static String probe(String file, String entries) throws Exception {
        // csv=p=0 prints bare values, one line per stream. A video with two streams therefore
        // gives "h264\naac".
        return sh("ffprobe -v error -show_entries " + entries + " -of csv=p=0 " + file);
    }

    private static int pixel(File video, double t, int x, int y) throws Exception {
        // Seeks to t seconds and crops a 1x1 rgb24 pixel at (x,y). od then prints its three bytes
        // as unsigned decimals. The output is trimmed in sh(), so the split starts with red rather
        // than an empty string.
        String[] rgb = sh("ffmpeg -v error -ss " + t + " -i " + video + " -frames:v 1 -vf format=rgb24,crop=1:1:" + x + ":" + y
                + " -f rawvideo - | od -An -tu1").split("\\s+");
        return Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
    }

    private static double meanVolume(File video, String filters) throws Exception {
        // volumedetect reports on stderr, hence 2>&1. cut -c14- removes the 13 characters of
        // "mean_volume: " and leaves the dB number. filters is either empty or a chain that ends
        // in a comma.
        return Double.parseDouble(sh("ffmpeg -i " + video + " -af " + filters + "volumedetect -f null - 2>&1 | grep -o 'mean_volume: [-0-9.]*' | cut -c14-"));
    }

    @Test
    public void previewRendersFramesAndPlays() throws Exception {
        var activity = open(4);
        // The default audio is copied byte for byte from the raw bg_audio resource to
        // tempAudioPath.
        assertEquals(app.getResources().openRawResource(R.raw.bg_audio).available(), new File(AppConstants.tempAudioPath).length());
        List<String> frames = frames();
        // Each photo gets 20 frames, plus one more: 4 x 20 + 1 = 81.
        assertEquals(4 * 20 + 1, frames.size());
        // Frames go to the hidden images directory and are scaled from 160 to 480 pixels high.
        assertTrue(frames.get(0).startsWith(AppConstants.hiddenImagesDir) && BitmapFactory.decodeFile(frames.get(0)).getHeight() == 480);
        assertEquals("00:01", text(activity, R.id.tvTotalTime));
        SeekBar seekBar = activity.findViewById(R.id.sbVideoProgress);
        seekBar.setProgress(30);
        // setProgress alone doesn't seek. The seek runs from onStopTrackingTouch. Frame 30 lies in
        // frames 20–39, so it shows the second photo, which is green.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivVideoView)).getDrawable();
        assertTrue(near(shown.getBitmap().getPixel(360, 240), Color.GREEN));
        ImageView playPause = activity.findViewById(R.id.ivPlayPause);
        playPause.performClick();
        assertEquals(R.drawable.ic_pause_black, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // Runs queued tasks one at a time, at most 10, until playback moves the bar. It must move
        // by exactly one frame.
        for (int i = 0; i < 10 && seekBar.getProgress() == 30; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(31, seekBar.getProgress());
        playPause.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        Flow.settle(500);
        // While paused, the progress stays at 31 even after time passes.
        assertEquals(31, seekBar.getProgress());
        // Muted, each frame finds the audio player still: the one it replaces is released
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player created from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        click(activity, R.id.ivSilent);
        click(activity, R.id.ivPlayPause);
        playPause.performClick();
        assertTrue(players.size() > 2);
        // Every player except the newest must have been released (state END).
        for (MediaPlayer player : players.subList(0, players.size() - 1)) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void everyEffectTileRendersItsTransition() throws Exception {
        var activity = open(2);
        click(activity, R.id.llEffect);
        // The effect tiles are the children of the first view inside hsvBottom.
        ViewGroup tiles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hsvBottom)).getChildAt(0);
        for (int t = 1; t <= tiles.getChildCount(); t++) {
            // t runs from 1 to the child count, so the index wraps to 0 only on the final round.
            View tile = tiles.getChildAt(t % tiles.getChildCount()); // "none" comes last
            tile.performClick();
            awaitFrames(activity);
            List<String> frames = frames();
            if (tile.getId() == R.id.none) { // cached frames come back in the order they were made
                // With no effect, two photos give 40 frames. Frame 19 is still red and frame 20 is
                // already green.
                assertTrue(frames.size() == 40 && near(centre(frames.get(19)), Color.RED) && near(centre(frames.get(20)), Color.GREEN));
                continue;
            }
            // Each transition effect gives 23 frames for two photos.
            assertEquals(23, frames.size());
            // From the first photo to the second through frames that show neither whole: seen = red | green | between
            int seen = 0;
            // Samples every third frame: 0, 3, … 21, which is 8 frames.
            for (int i = 0; i < 23; i += 3) {
                Bitmap bitmap = BitmapFactory.decodeFile(frames.get(i));
                int red = 0, green = 0;
                for (int p = 0; p < 96; p++) {
                    // A 12 x 8 grid of points, 60 px apart from (5,5): x runs 5–665 and y runs
                    // 5–425.
                    int colour = bitmap.getPixel(5 + 60 * (p % 12), 5 + 60 * (p / 12));
                    red += near(colour, Color.RED) ? 1 : 0;
                    green += near(colour, Color.GREEN) ? 1 : 0;
                }
                // A frame adds bit 1 if it is all red, bit 2 if it is all green, and bit 4 if it
                // is mixed.
                seen |= red == 96 ? 1 : green == 96 ? 2 : 4;
            }
            // 7 means an all-red frame, an all-green frame and a mixed frame were all seen. The
            // tile's resource name is the failure message.
            assertEquals(app.getResources().getResourceEntryName(tile.getId()), 7, seen);
        }
    }

    @Test
    public void chosenFrameShowsAndGoesIntoMutedExport() throws Exception {
        var activity = open(2);
        click(activity, R.id.llFrame);
        RecyclerView list = activity.findViewById(R.id.rvFrames);
        // The frame list offers 15 overlays.
        assertEquals(15, list.getAdapter().getItemCount());
        // getChildAt picks a laid-out child view, which is not necessarily adapter position 1.
        list.getChildAt(1).performClick();
        ImageView overlay = activity.findViewById(R.id.ivBgFrame);
        for (int i = 0; i < 100 && overlay.getDrawable() == null; i++) Flow.settle(100); // Glide loads it
        assertNotNull(overlay.getDrawable());
        click(activity, R.id.llMusic);
        AppPref.getInstance(app).setValue("SONG_PATH", "/sdcard/Music/earlier.mp3"); // picked before
        // Pause and resume make the activity pick up the stored song path.
        controller.pause().resume();
        click(activity, R.id.ivCloseSong); // back to the default audio
        assertEquals("Select Music", text(activity, R.id.tvSelectMusic));
        // With sound off, the export below has only a video stream.
        click(activity, R.id.ivSilent);
        File video = export(activity);
        assertEquals("video", probe(video.getPath(), "stream=codec_type"));
        // The border pixel (10,10) shows the overlay's colour and the centre still shows the red
        // photo.
        assertTrue(near(pixel(video, 0.1, 10, 10), Color.rgb(142, 36, 170)) && near(pixel(video, 0.1, 360, 240), Color.RED)); // frame_1
    }

    @Test
    public void chosenSongBecomesTheVideosAudio() throws Exception {
        MediaStoreStandIn.register();
        File song = new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3");
        song.getParentFile().mkdirs();
        // Writes a 3-second 3000 Hz sine tone.
        sh("ffmpeg -v error -f lavfi -i sine=frequency=3000:duration=3 " + song);
        // The player shadow needs the song's length, 3000 ms, to preview it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(song)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        var activity = open(2);
        click(activity, R.id.tvSelectMusic);
        SongActivity songs = Flow.next(SongActivity.class);
        Flow.settle(200);
        RecyclerView list = songs.findViewById(R.id.rvSongs);
        // Exactly one song is listed.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick(); // previews it and offers "set"
        Flow.settle(100);
        list.getChildAt(0).findViewById(R.id.tvSet).performClick();
        for (int i = 0; i < 100 && !songs.isFinishing(); i++) Flow.settle(100);
        // Setting the song stores its path under SONG_PATH and closes the song list.
        assertEquals(song.getPath(), AppPref.getInstance(app).getValue("SONG_PATH", ""));
        long ms = Math.round(1000 * Double.parseDouble(probe(AppConstants.audioTempPath, "format=duration")));
        // The real length of the prepared audio file is read with ffprobe and registered, so the
        // activity's retriever gets a true duration.
        ShadowMediaMetadataRetriever.addMetadata(AppConstants.audioTempPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        controller.pause().resume();
        assertEquals(song.getPath(), text(activity, R.id.tvSelectMusic));
        click(activity, R.id.llTimer);
        click(activity, R.id.tvSevenPx); // 41 frames x 2 x 70 ms: longer than the song, which loops to the end
        File video = export(activity);
        assertEquals("h264\naac", probe(video.getPath(), "stream=codec_name"));
        // 41 frames x 0.14 s = 5.74 s, allowing 0.1 s either way.
        assertEquals(41 * 0.14, Double.parseDouble(probe(video.getPath(), "format=duration")), 0.1);
        // The song is a 3 kHz tone (the default audio lies below 1 kHz): little is left under 1 kHz
        assertTrue(meanVolume(video, "lowpass=f=1000,lowpass=f=1000,lowpass=f=1000,") < -50 && meanVolume(video, "") > -40);
    }

    @Test
    public void editRendersTheReturnedPhotos() throws Exception {
        var activity = open(2);
        click(activity, R.id.llEdit);
        // Edit opens the adjust screen for a result, marked as coming from the video maker and
        // carrying the current photo list.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(edit.getComponent().getClassName().endsWith("AdjustImagesActivity") && edit.getBooleanExtra(AppConstants.isVideoKey, false));
        ArrayList<String> edited = edit.getStringArrayListExtra(AppConstants.imagesListKey);
        // The returned list is reversed, so lime now comes first.
        Collections.reverse(edited);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(AppConstants.imagesListKey, edited));
        awaitFrames(activity);
        List<String> frames = frames();
        // 41 frames again. Frame 0 is green and frame 39 is red, so the returned order was used.
        assertTrue(frames.size() == 41 && near(centre(frames.get(0)), Color.GREEN) && near(centre(frames.get(39)), Color.RED));
    }

    @Test
    public void timerChoicesSetTotalTimeThenNextExportsTheVideoAsShown() throws Exception {
        var activity = open(4);
        click(activity, R.id.llEffect);
        click(activity, R.id.rollright);
        // A seek while the new frames are made shows the frames of before
        for (int i = 0; i < 300 && !new File(AppConstants.videoImagesListPath).exists(); i++) Thread.sleep(10);
        SeekBar seekBar = activity.findViewById(R.id.sbVideoProgress);
        seekBar.setProgress(70);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        awaitFrames(activity);
        click(activity, R.id.llTimer);
        // The timer choices are the children of the first view inside rlSecond.
        ViewGroup choices = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rlSecond)).getChildAt(0);
        String shown = "";
        // Runs from the last choice down to the first and prepends each total, so the string reads
        // in child order.
        for (int i = 6; i >= 0; i--) {
            click(activity, choices.getChildAt(i).getId());
            shown = text(activity, R.id.tvTotalTime) + " " + shown;
        }
        // 66 frames x 2 x 10 ms x the choice
        assertEquals("00:01 00:02 00:03 00:05 00:06 00:07 00:09 ", shown);
        click(activity, R.id.tvTwoPx);
        String total = text(activity, R.id.tvTotalTime);
        File video = export(activity);
        assertEquals("h264\naac", probe(video.getPath(), "stream=codec_name"));
        double length = Double.parseDouble(probe(video.getPath(), "format=duration"));
        // 3 transitions of 22 frames, each shown 2 x 10 ms x 2 (the chosen time)
        assertEquals(3 * 22 * 0.04, length, 0.08);
        // The total shown, 00:02, is the export's length truncated to whole seconds.
        assertEquals(total, String.format("00:%02d", (int) length));
        // The video starts on the first photo (red) and ends on the fourth (yellow).
        assertTrue(near(pixel(video, 0, 360, 240), Color.RED) && near(pixel(video, length - 0.1, 360, 240), Color.YELLOW));
        // Mid-way through the first transition the second photo has rolled in from the left
        assertTrue(near(pixel(video, 0.46, 60, 240), Color.GREEN) && near(pixel(video, 0.46, 660, 240), Color.RED));
    }

    @Test
    public void songSetBeforeTheFirstFramesShowsOnReturn() throws Exception {
        // Built without open(), so frame generation is still running when the song is set.
        controller = Robolectric.buildActivity(VideoCreateActivity.class,
                new Intent(app, VideoCreateActivity.class).putExtra(AppConstants.imagesListKey, photos)).setup();
        AppPref.getInstance(app).setValue("SONG_PATH", "/sdcard/Music/song.mp3");
        controller.pause().resume();
        assertEquals("/sdcard/Music/song.mp3", text(controller.get(), R.id.tvSelectMusic));
        awaitFrames(controller.get());
        // All four photos still produce 81 frames.
        assertEquals(81, frames().size());
    }

    @Test
    public void withoutAWorkingFfmpegNextSaysSoAndLeaves() {
        // Points the ffmpeg.path system property at a missing binary. The finally block clears it
        // so later tests use the real one.
        System.setProperty("ffmpeg.path", "/nonexistent/ffmpeg");
        try {
            var activity = open(2);
            click(activity, R.id.rlNext);
            Flow.settle(1000);
            assertEquals(app.getString(R.string.failed_load_image), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            // Nothing is started after the failure.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            System.clearProperty("ffmpeg.path");
        }
    }

    @Test
    public void backAsksThenStopsTheExportAndLeaves() {
        var activity = open(2);
        var ffmpeg = FFmpeg.getInstance(app);
        click(activity, R.id.rlNext);
        // Polls in 5 ms steps, up to 2000 times, until the export's ffmpeg command is running.
        for (int i = 0; i < 2000 && !ffmpeg.isFFmpegCommandRunning(); i++) Flow.settle(5);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle(); // what ffmpeg reports while the dialog shows
        // The export keeps running while the confirm dialog shows.
        assertTrue(ffmpeg.isFFmpegCommandRunning());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // OK stops the command at once, before the activity finishes.
        assertFalse(ffmpeg.isFFmpegCommandRunning());
        assertTrue(activity.isFinishing());
        Flow.settle(2000);
        // Even two seconds later, the stopped export hasn't opened the preview.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
