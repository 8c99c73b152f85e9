/*
 * Robolectric tests of the video preview screen and the saved-video viewer. preview() builds the
 * preview activity with a video path extra. clickItem() scrolls a list so the row is bound before
 * tapping it. export() taps next and waits for the preview to finish, then returns the path that
 * reached VideoViewAndShareActivity. The tests cover playing and sharing the video. They also
 * restyle it with a listed background, a cropped gallery photo, an overlay and a margin, then
 * check the exported frame's size and colours. Other tests check that discarded edits leave the
 * export unchanged, that an unreadable input reports failure and re-enables the controls, and that
 * the viewer deletes only after a confirm.
 */
package com.sg.renvomex.preview;

import static com.sg.renvomex.preview.Media.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.BackgroundCropActivity;
import com.sg.renvomex.activities.VideoPreviewActivity;
import com.sg.renvomex.activities.VideoViewAndShareActivity;
import com.sg.renvomex.utils.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /**
     * scrollToPosition only requests a layout, so the looper is idled before the holder is looked
     * up. A row that was never laid out would give a null holder. The second idle runs whatever
     * the click posted.
     */
    private static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VideoPreviewActivity preview(File input) {
        // The frame directory is created before the activity is built, because setup() runs its
        // whole create-start-resume path at once.
        new File(AppConstants.frameDir).mkdirs();
        return Robolectric.buildActivity(VideoPreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoPreviewActivity.class).putExtra(AppConstants.videoViewPathKey, input.getPath())).setup().get();
    }

    private static File export(VideoPreviewActivity preview) {
        click(preview, R.id.rlNext);
        // Polls in 100 ms settles, at most 600 times, until the preview finishes, then takes the
        // activity it started.
        for (int i = 0; i < 600 && !preview.isFinishing(); i++) Flow.settle(100);
        VideoViewAndShareActivity viewer = Flow.next(VideoViewAndShareActivity.class);
        return new File(viewer.getIntent().getStringExtra(AppConstants.videoViewPathKey));
    }

    /**
     * Pure lime (0,255,0) passes and red (255,0,0) fails. Small compression shifts still pass, for
     * example (10,240,20).
     */
    private static boolean green(int c) {
        return Color.green(c) > 200 && Color.red(c) < 60 && Color.blue(c) < 60;
    }

    @Test
    public void playsSharesAndRestylesOnACroppedPhotoWithOverlayAndMargin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The input sits in the videos directory itself, so the export's cleanup of it can be
        // checked at the end.
        File input = Media.video(new File(AppConstants.videosDir, "photovideo_1.mp4"));
        VideoPreviewActivity preview = preview(input);
        Media.playAndSeek(preview, R.id.videoPreview, R.id.viewClicker);
        click(preview, R.id.ivPlayPause);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ivPlayPause).getVisibility());

        // The view tab shares the input file unchanged.
        click(preview, R.id.llView);
        Media.assertShared(input);

        // back in edit mode asks to discard
        click(preview, R.id.llEdit);
        preview.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // After confirming the discard, the bottom editing bar is hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.rlBottom).getVisibility());

        // background: a listed one, then a gallery photo cropped square; overlay gif_1; margin 50
        click(preview, R.id.llEdit);
        // A listed background is chosen first. The gallery photo picked next replaces it.
        clickItem(preview, R.id.rvBackground, 2);
        click(preview, R.id.ivBgGallery);
        // The gallery pick is captured as an intent for result, and its answer is fed back by
        // hand.
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        String photo = Media.png(new File(app.getCacheDir(), "photo.png").getPath(), "lime", "600x400");
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        Intent crop = shadowOf(preview).getNextStartedActivityForResult().intent;
        // Both the crop activity and the picked photo's path are checked in a single string
        // comparison.
        assertEquals(BackgroundCropActivity.class.getName() + photo, crop.getComponent().getClassName() + crop.getStringExtra(AppConstants.imagePathKey));
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(AppConstants.imagePathKey, Media.png(AppConstants.croppedBgPath, "lime", "400x400")));
        // a red photo picked next, its crop cancelled: the cropped lime one stays the background
        click(preview, R.id.ivBgGallery);
        pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        String red = Media.png(new File(app.getCacheDir(), "red.png").getPath(), "red", "600x400");
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(red))));
        // The cancelled crop returns null data. It must leave the lime background in place.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(preview, R.id.llOverlay);
        clickItem(preview, R.id.rvFilter, 1);
        click(preview, R.id.llRatio);
        ((SeekBar) preview.findViewById(R.id.sbRatio)).setProgress(50);

        File output = export(preview);
        // Exporting removes the input, and the new file takes its place as the only file in the
        // videos directory.
        assertFalse(input.exists());
        assertEquals(1, new File(AppConstants.videosDir).list().length);
        Bitmap frame = Media.frame(output, 0.5);
        // The frame is 820x820. Without the margin the export is 720x720, as the next test shows,
        // so the margin adds 100 pixels in each direction.
        assertEquals("820x820", frame.getWidth() + "x" + frame.getHeight());
        // x=20 at mid-height falls in the added margin band, which shows the lime background. The
        // centre shows the video, not lime.
        assertTrue(green(frame.getPixel(20, 410)));
        assertFalse(green(frame.getPixel(410, 410)));
    }

    @Test
    public void discardedChoicesStayOutOfTheExport() throws Exception {
        VideoPreviewActivity preview = preview(Media.video(new File(AppConstants.videosDir, "photovideo_1.mp4")));
        click(preview, R.id.llEdit);
        clickItem(preview, R.id.rvBackground, 2);
        click(preview, R.id.llOverlay);
        clickItem(preview, R.id.rvFilter, 1);
        click(preview, R.id.llRatio);
        ((SeekBar) preview.findViewById(R.id.sbRatio)).setProgress(50);
        // Back, then OK, discards the background, overlay and margin chosen above. Reopening edit
        // must start from defaults, so the export is 720x720.
        preview.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        click(preview, R.id.llEdit);
        Bitmap frame = Media.frame(export(preview), 0.5);
        assertEquals("720x720", frame.getWidth() + "x" + frame.getHeight());
    }

    @Test
    public void aFailedExportSaysSoAndGivesTheControlsBack() throws Exception {
        File input = new File(AppConstants.videosDir, "photovideo_1.mp4");
        input.getParentFile().mkdirs();
        // The activity reads this path as its video even though the file has no bytes.
        input.createNewFile(); // an empty file: ffmpeg can't read it
        VideoPreviewActivity preview = preview(input);
        click(preview, R.id.llEdit);
        click(preview, R.id.rlNext);
        View loading = preview.findViewById(R.id.rlLoadingView);
        // Waits up to 50 settles of 100 ms for the loading view to hide.
        for (int i = 0; i < 50 && loading.getVisibility() == View.VISIBLE; i++) Flow.settle(100);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(preview.getString(R.string.failed_load_image), ShadowToast.getTextOfLatestToast());
        // After a failure, edit, view and the tap area work again and the screen stays open.
        assertTrue(preview.findViewById(R.id.llEdit).isEnabled() && preview.findViewById(R.id.llView).isEnabled()
                && preview.findViewById(R.id.viewClicker).isEnabled() && !preview.isFinishing());
    }

    @Test
    public void viewerPlaysSharesAndDeletesTheVideoAfterAConfirm() throws Exception {
        File file = Media.video(new File(AppConstants.videosDir, "photovideo_2.mp4"));
        VideoViewAndShareActivity viewer = Robolectric.buildActivity(VideoViewAndShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoViewAndShareActivity.class)
                        .putExtra(AppConstants.videoViewPathKey, file.getPath())).setup().get();
        Media.playAndSeek(viewer, R.id.savedVideo, 0);

        click(viewer, R.id.llShare);
        Media.assertShared(file);
        click(viewer, R.id.llDelete);
        // Tapping delete only opens a confirm dialog, so the file still exists.
        assertTrue(file.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertFalse(file.exists());
        // The viewer reports RESULT_OK to its caller and then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
    }
}
