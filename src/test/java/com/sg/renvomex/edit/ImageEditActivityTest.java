/*
 * Tests ImageEditActivity and holds static helpers that BackgroundCropActivityTest and
 * TextActivityTest also use. photo() writes a JPEG split into two colours, and openEditor() grants
 * storage permissions and then starts the editor on one path. click() and clickItem() tap a view
 * or a list item and settle. saved() presses Next, checks for an OK finish and decodes the
 * returned picture, and near() matches colours with a wide tolerance. The tests cover a full edit
 * chain, filters opened before the photo loads, and an unreadable photo.
 */
package com.sg.renvomex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.GalleryActivity;
import com.sg.renvomex.activities.ImageEditActivity;
import com.sg.renvomex.utils.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /** A w×h JPEG under external storage: left half one colour, right half the other. */
    static String photo(String name, int w, int h, int left, int right) throws Exception {
        int[] pixels = new int[w * h];
        // i % w is the column, so for w = 300 columns 0 to 149 take the left colour and 150 to 299
        // the right.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % w < w / 2 ? left : right;
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /** The edit screen as AdjustImagesActivity's edit opens it. */
    static ImageEditActivity openEditor(String path) {
        // Both permissions are granted before the activity is built, so they are already in place
        // during onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra(AppConstants.imagePathKey, path);
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // Loading the photo takes time after setup(), so callers get the editor only after this
        // settle.
        Flow.settle(300);
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Flow.settle(200);
    }

    static void clickItem(Activity activity, int listId, int position, int itemViewId) {
        RecyclerView list = activity.findViewById(listId);
        // The item must be laid out before findViewHolderForAdapterPosition returns it; without
        // the scroll and settle, far positions give null.
        list.scrollToPosition(position);
        Flow.settle(100);
        // The child view with itemViewId is clicked, not the item itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(itemViewId).performClick();
        Flow.settle(200);
    }

    /** Next on the edit screen: the saved picture whose path comes back. */
    static Bitmap saved(ImageEditActivity activity) {
        click(activity, R.id.rlNext);
        ShadowActivity shadow = shadowOf(activity);
        // Finishing with RESULT_OK is asserted before the path is read; decodeFile gives null if
        // the returned file cannot be decoded.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra(AppConstants.imagePathKey));
    }

    static boolean near(int color, int r, int g, int b) {
        // Each of red, green and blue must be within 39 of its target, and alpha is not checked.
        return Math.abs(Color.red(color) - r) < 40 && Math.abs(Color.green(color) - g) < 40 && Math.abs(Color.blue(color) - b) < 40;
    }

    @Test
    public void rotatedFilteredPhotoIsSavedWithItsStickers() throws Exception {
        ImageEditActivity activity = openEditor(photo("two.jpg", 300, 200, Color.RED, Color.BLUE));
        click(activity, R.id.tvRotateRight);    // red half now on top
        // This Next comes before the filter step; saved() presses Next again later to finish.
        click(activity, R.id.rlNext);
        click(activity, R.id.tvFilter);
        // The filter list needs extra settling before its items exist.
        Flow.settle(1000);
        clickItem(activity, R.id.rvFilter, 3, R.id.ivFilter);    // negative: red → cyan, blue → yellow
        click(activity, R.id.tvSticker);
        // The sticker list's items also use ivFilter as the view to click.
        clickItem(activity, R.id.rvSticker, 0, R.id.ivFilter);
        click(activity, R.id.tvAddImage);
        // Add image opens GalleryActivity for a result with isStickerImageKey set, which the next
        // assertion checks.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertTrue(gallery.intent.getBooleanExtra(AppConstants.isStickerImageKey, false));
        // A 60-by-40 photo that is green in both halves becomes the photo sticker.
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo("green.jpg", 60, 40, Color.GREEN, Color.GREEN)));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent(gallery.intent).putStringArrayListExtra(AppConstants.imagesListKey, picked));
        Flow.settle(200);

        Bitmap out = saved(activity);
        // The saved size is 200 by 300, so the rotation carried through the filter and the
        // stickers.
        assertEquals(200, out.getWidth());
        assertEquals(300, out.getHeight());
        // The top left was red before the negative filter and reads cyan, meaning 0, 255, 255.
        assertTrue(near(out.getPixel(10, 10), 0, 255, 255));
        // The bottom was blue and reads yellow, meaning 255, 255, 0.
        assertTrue(near(out.getPixel(10, 290), 255, 255, 0));
        assertTrue(near(out.getPixel(100, 104), 0xE5, 0x39, 0x35));    // sticker_1, above the photo sticker
        // The green photo sticker is expected over the centre at (100, 150).
        assertTrue(near(out.getPixel(100, 150), 0, 255, 0));
    }

    @Test
    public void filtersOpenedWhileThePhotoLoadsAreListedOnceLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra(AppConstants.imagePathKey, photo("load.jpg", 300, 200, Color.RED, Color.BLUE));
        ArrayList<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued in the list and not run, so the filter tap at the next line
        // happens before any load task has run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        activity.findViewById(R.id.tvFilter).performClick();
        tasks.forEach(Runnable::run);    // the photo is decoded, not yet shown, when the filters run
        Flow.settle(1000);
        RecyclerView filters = activity.findViewById(R.id.rvFilter);
        assertEquals(View.VISIBLE, filters.getVisibility());
        // Once the photo is shown, the filter list holds all 14 filters.
        assertEquals(14, filters.getAdapter().getItemCount());
    }

    @Test
    public void anUnreadablePhotoClosesTheEditor() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.jpg");
        Files.write(bad.toPath(), "not a picture".getBytes());
        ImageEditActivity activity = openEditor(bad.getPath());
        // When the photo cannot be read, the editor finishes and shows the failed_load_image
        // toast.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.failed_load_image), ShadowToast.getTextOfLatestToast());
    }
}
