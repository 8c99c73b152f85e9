/*
 * Robolectric tests of the saved-videos list screen. The first test writes three copies of one
 * generated video into the videos directory, each with its own modification time, and gives each a
 * thumbnail frame. It then reaches the list from the main screen and checks the order, names,
 * dates and thumbnails, that a tap opens the video, and that a multi-select delete waits for the
 * confirm. The second test opens the screen with no videos written and checks that the add button
 * leads to the gallery. tearDown drains the main looper and resets Glide so that pending work and
 * image-loader state don't carry into the next test.
 */
package com.sg.renvomex.preview;

import static com.sg.renvomex.preview.Media.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.GalleryActivity;
import com.sg.renvomex.activities.MainActivity;
import com.sg.renvomex.activities.SavedVideosActivity;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /**
     * Relies on the holder at this position being laid out. An unbound position makes
     * findViewHolderForAdapterPosition return null, and the next dereference throws.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheVideosNewestFirstAndDeletesTheSelectedAfterAConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(AppConstants.videosDir);
        dir.mkdirs();
        // The files share the same content, so only their names and modification times tell them
        // apart.
        File made = Media.video(new File(app.getCacheDir(), "made.mp4"));
        // The names are out of numeric order, so a list sorted by name would fail the order check
        // below.
        String[] names = {"photovideo_2.mp4", "photovideo_3.mp4", "photovideo_1.mp4"};  // oldest to newest
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            File file = new File(dir, names[i]);
            Files.copy(made.toPath(), file.toPath());
            // Each file is dated whole days back: i=0 is 3 days old, i=1 is 2 days and i=2 is 1
            // day, so names[2] is the newest.
            file.setLastModified(now - (3 - i) * 86_400_000L);
            // Gives the shadow metadata retriever a frame for this file's path at time 100, so the
            // thumbnail asserted below has a bitmap to show.
            ShadowMediaMetadataRetriever.addFrame(app, Uri.parse(file.toString()), 100, Media.frame(file, 0));
        }

        Flow.launch();
        Flow.settle(2500);
        click(Flow.next(MainActivity.class), R.id.ivMyWork);
        SavedVideosActivity saved = Flow.next(SavedVideosActivity.class);
        Flow.settle(500);
        RecyclerView list = saved.findViewById(R.id.rvVideos);
        // There are three files, so three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View item = item(list, i);
            // Row i must show names[2-i] dated (i+1) days back. Row 0 is photovideo_1.mp4 from one
            // day ago and row 2 is photovideo_2.mp4 from three days ago.
            assertEquals(names[2 - i] + " " + DateUtils.formatDateSlash(now - (i + 1) * 86_400_000L),
                    ((TextView) item.findViewById(R.id.tvVideoName)).getText() + " " + ((TextView) item.findViewById(R.id.tvVideoDate)).getText());
            assertNotNull(((ImageView) item.findViewById(R.id.ivVideoPreview)).getDrawable());
        }

        item(list, 0).performClick();
        // A plain tap, before selection mode starts, opens the row's video for a result and passes
        // its full path.
        assertEquals(dir + "/" + names[2], shadowOf(saved).getNextStartedActivityForResult().intent.getStringExtra(AppConstants.videoViewPathKey));

        // long-press starts selection, select all, tap the oldest off again, delete after the confirm
        item(list, 0).performLongClick();
        click(saved, R.id.ivSelectAll);
        item(list, 2).performClick();
        click(saved, R.id.ivDelete);
        // All three files still exist while the confirm dialog is up.
        assertEquals(3, dir.list().length);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        // Only the oldest file is left, because it was tapped off the selection.
        assertEquals(names[0], String.join(",", dir.list()));
        assertEquals(1, list.getAdapter().getItemCount());
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
    }

    @Test
    public void withNoVideosTheAddButtonOpensTheGallery() {
        // This test writes no videos, so the list starts out empty.
        SavedVideosActivity saved = Robolectric.buildActivity(SavedVideosActivity.class).setup().get();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.ivAdd).getVisibility());
        click(saved, R.id.ivAdd);
        // The add button finishes this screen and starts GalleryActivity.
        assertTrue(saved.isFinishing());
        assertEquals(GalleryActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }
}
