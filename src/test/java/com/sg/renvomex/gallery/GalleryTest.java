/*
 * Writes five coloured photos into the Beach and Pets folders, registers MediaStoreStandIn and
 * grants storage permissions before each test. Tests reach GalleryActivity from the home screen
 * through Flow, or build it and AdjustImagesActivity directly from an intent. They then check the
 * path lists that are passed on in intents. loaded() waits for the gallery's progress bar, tap()
 * clicks a list item or a child of it, and returnResult() feeds one activity's result to another.
 */
package com.sg.renvomex.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.AdjustImagesActivity;
import com.sg.renvomex.activities.CollageActivity;
import com.sg.renvomex.activities.GalleryActivity;
import com.sg.renvomex.activities.ImageEditActivity;
import com.sg.renvomex.activities.MainActivity;
import com.sg.renvomex.activities.VideoCreateActivity;
import com.sg.renvomex.stub.MediaStoreStandIn;
import com.sg.renvomex.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Picking photos (GalleryActivity) and arranging them (AdjustImagesActivity) on five photos in two folders. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Before
    public void setUp() throws Exception {
        for (String name : new String[]{"Beach/a.jpg", "Beach/b.jpg", "Beach/c.jpg", "Pets/d.png", "Pets/e.png"}) {
            File file = new File(Environment.getExternalStorageDirectory(), name);
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // The hue is the letter's offset from 'a' times 70, so a to e get hues 0, 70, 140, 210
            // and 280.
            bitmap.eraseColor(Color.HSVToColor(new float[]{(name.charAt(name.indexOf('/') + 1) - 'a') * 70f, 0.7f, 0.9f}));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Files ending in .png are saved as PNG and the rest as JPEG at quality 90.
                bitmap.compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            // the gallery lists the newest first: c, b, a and e, d
            file.setLastModified(1_700_000_000_000L + name.charAt(name.indexOf('/') + 1) * 60_000L);
        }
        // Registered once all five files are written and dated.
        MediaStoreStandIn.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    private static GalleryActivity fromHome(int button) throws Exception {
        Flow.launch();
        Flow.settle(2500);
        // The home button decides the gallery's mode: ivCreate leads to arranging and ivCollage to
        // the collage screen.
        Flow.next(MainActivity.class).findViewById(button).performClick();
        return loaded(Flow.next(GalleryActivity.class));
    }

    /** Idles until the gallery's folder and photo tasks are done. */
    private static GalleryActivity loaded(GalleryActivity gallery) {
        // i == 0 forces one settle before the progress bar is checked, so a bar that has not yet
        // appeared is not taken as done; the wait stops after 100 rounds.
        for (int i = 0; i < 100 && (i == 0 || gallery.findViewById(R.id.pbProgress).getVisibility() == View.VISIBLE); i++) {
            Flow.settle(100);
        }
        return gallery;
    }

    private static String path(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath();
    }

    private static View item(Activity activity, int listId, int position) {
        Flow.settle(100);
        // The settle comes first so that the item exists; a position that is not laid out gives
        // null and a NullPointerException.
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity activity, int listId, int position, int viewId) {
        View item = item(activity, listId, position);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        Flow.settle(100);
    }

    private static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        Flow.settle(100);
    }

    private static ArrayList<String> paths(Intent intent) {
        return intent.getStringArrayListExtra(AppConstants.imagesListKey);
    }

    /** Hands an activity's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // from.getIntent() serves as the request intent, matching the intent with which `to`
        // started `from`.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Flow.settle(100);
    }

    @Test
    public void createListsFoldersAndPhotosAndHandsThePicksOnInOrder() throws Exception {
        GalleryActivity gallery = fromHome(R.id.ivCreate);
        TextView folder = gallery.findViewById(R.id.tvSpinnerText);
        assertEquals("Beach", folder.getText().toString());
        // Beach holds three photos, listed newest first: c, b, a.
        assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.rvAllPhotos)).getAdapter().getItemCount());
        tap(gallery, R.id.rvAllPhotos, 0, 0);
        // Tapping position 0 twice picks c twice, and position 2 then adds a.
        tap(gallery, R.id.rvAllPhotos, 0, 0);
        tap(gallery, R.id.rvAllPhotos, 2, 0);
        // The same photo picked twice shows a count of 2 on its item.
        assertEquals("2", ((TextView) item(gallery, R.id.rvAllPhotos, 0).findViewById(R.id.tvSelectionCount)).getText().toString());

        click(gallery, R.id.llSpinner);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView folders = popup.getContentView().findViewById(R.id.rvSpinner);
        assertEquals(2, folders.getAdapter().getItemCount());
        // Choosing the second folder switches the grid to Pets, which is listed as e then d.
        folders.findViewHolderForAdapterPosition(1).itemView.performClick();
        loaded(gallery);
        assertEquals("Pets", folder.getText().toString());
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rvAllPhotos)).getAdapter().getItemCount());
        tap(gallery, R.id.rvAllPhotos, 1, 0);
        // Deleting entry 1 of the selected strip removes the second c, leaving c, a, d.
        tap(gallery, R.id.rvSelectedImage, 1, R.id.ivDelete);
        click(gallery, R.id.rlNext);
        assertEquals(Arrays.asList(path("Beach/c.jpg"), path("Beach/a.jpg"), path("Pets/d.png")),
                paths(Flow.next(AdjustImagesActivity.class).getIntent()));
    }

    @Test
    public void collageTakesAtMostNineAndOpensTheCollageScreen() throws Exception {
        GalleryActivity gallery = fromHome(R.id.ivCollage);
        for (int i = 0; i < 10; i++) {
            // Ten taps on c leave nine entries, because collage mode stops adding at nine.
            tap(gallery, R.id.rvAllPhotos, 0, 0);
        }
        assertEquals(9, ((RecyclerView) gallery.findViewById(R.id.rvSelectedImage)).getAdapter().getItemCount());
        // Closing the selection empties it and hides the strip, so the next picks start from
        // nothing.
        click(gallery, R.id.ivCloseSelection);
        assertEquals(View.GONE, gallery.findViewById(R.id.clSelectionView).getVisibility());
        tap(gallery, R.id.rvAllPhotos, 2, 0);
        tap(gallery, R.id.rvAllPhotos, 1, 0);
        click(gallery, R.id.rlNext);
        // The list keeps the order of tapping, a then b, not the order of the grid.
        assertEquals(Arrays.asList(path("Beach/a.jpg"), path("Beach/b.jpg")),
                paths(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void arrangeDragDeleteAndAddChangeTheListNextHandsOn() throws Exception {
        GalleryActivity gallery = fromHome(R.id.ivCreate);
        tap(gallery, R.id.rvAllPhotos, 0, 0);
        tap(gallery, R.id.rvAllPhotos, 1, 0);
        tap(gallery, R.id.rvAllPhotos, 2, 0);
        click(gallery, R.id.rlNext);
        AdjustImagesActivity adjust = Flow.next(AdjustImagesActivity.class);

        // drag c past b: touch down, long-press, move, lift (what ItemTouchHelper reads)
        RecyclerView strip = adjust.findViewById(R.id.rvImages);
        View first = item(adjust, R.id.rvImages, 0);
        float y = first.getHeight() / 2f;
        float x = first.getLeft() + first.getWidth() / 2f;
        // The drag happens in four steps: down on the strip, a long click on c, a small move and
        // then a move of 1.2 item widths; the up event ends it, leaving b, c, a.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        first.performLongClick();
        Flow.settle(100);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 5, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + first.getWidth() * 1.2f, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x + first.getWidth() * 1.2f, y, 0));
        Flow.settle(500);

        // Deleting position 2 removes a and leaves b, c.
        tap(adjust, R.id.rvImages, 2, R.id.ivDelete);
        click(adjust, R.id.llAddImage);
        GalleryActivity more = loaded(Flow.next(GalleryActivity.class));
        // Position 1 in the newest-first grid is b, which is appended even though b is already in
        // the list.
        tap(more, R.id.rvAllPhotos, 1, 0);
        click(more, R.id.rlNext);
        returnResult(more, adjust);

        click(adjust, R.id.rlNext);
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCreateActivity.class.getName(), create.getComponent().getClassName());
        // Next starts VideoCreateActivity with the final list b, c, b.
        assertEquals(Arrays.asList(path("Beach/b.jpg"), path("Beach/c.jpg"), path("Beach/b.jpg")), paths(create));
    }

    @Test
    public void arrangeOfACollageAppendsAnotherCollageAndSwapsInAnEditedPhoto() throws Exception {
        // as CollageActivity opens it after saving a collage
        AdjustImagesActivity adjust = Robolectric.buildActivity(AdjustImagesActivity.class, arrangeIntent(path("Pets/e.png"), path("Pets/d.png"))
                .putExtra(AppConstants.isCollageKey, true)).setup().get();
        click(adjust, R.id.rlNext);
        // With only two photos, Next starts nothing.
        assertNull("two photos make no video", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(adjust, R.id.llCollage);
        GalleryActivity gallery = loaded(Flow.next(GalleryActivity.class));
        tap(gallery, R.id.rvAllPhotos, 0, 0);
        tap(gallery, R.id.rvAllPhotos, 1, 0);
        click(gallery, R.id.rlNext);
        Intent collage = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        // The gallery hands its picks, c then b, to CollageActivity.
        assertEquals(Arrays.asList(path("Beach/c.jpg"), path("Beach/b.jpg")), paths(collage));
        // the collage screen returns its saved picture
        shadowOf(gallery).receiveResult(collage, Activity.RESULT_OK, arrangeIntent(path("Beach/b.jpg")));
        // Passing the gallery's result on appends b, giving e, d, b.
        returnResult(gallery, adjust);

        tap(adjust, R.id.rvImages, 1, 0);
        click(adjust, R.id.llEditImage);
        Intent edit = shadowOf(adjust).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        // Position 1 is d, so edit opens ImageEditActivity with d's path.
        assertEquals(path("Pets/d.png"), edit.getStringExtra(AppConstants.imagePathKey));
        // The edited path a replaces d in place, giving e, a, b.
        shadowOf(adjust).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(AppConstants.imagePathKey, path("Beach/a.jpg")));
        Flow.settle(100);

        click(adjust, R.id.rlNext);
        assertEquals(Arrays.asList(path("Pets/e.png"), path("Beach/a.jpg"), path("Beach/b.jpg")),
                paths(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void arrangeOpenedByVideoCreateReturnsTheList() throws Exception {
        AdjustImagesActivity adjust = Robolectric.buildActivity(AdjustImagesActivity.class, arrangeIntent(path("Beach/a.jpg"), path("Beach/b.jpg"), path("Beach/c.jpg"), path("Pets/d.png"), path("Pets/e.png"))
                .putExtra(AppConstants.isVideoKey, true)).setup().get();
        // edit the last photo, remove it: edit then opens the photo shown
        ((RecyclerView) adjust.findViewById(R.id.rvImages)).scrollToPosition(4);
        tap(adjust, R.id.rvImages, 4, 0);
        click(adjust, R.id.llEditImage);
        // This reads off the first edit intent, so that the next read sees only the second one.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        tap(adjust, R.id.rvImages, 4, R.id.ivDelete);
        click(adjust, R.id.llEditImage);
        // After e is removed, edit opens a, the photo at position 0.
        assertEquals(path("Beach/a.jpg"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(AppConstants.imagePathKey));
        tap(adjust, R.id.rvImages, 0, R.id.ivDelete);
        click(adjust, R.id.rlNext);
        // In video mode Next starts no activity; it returns b, c, d as the result and finishes.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(adjust.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        assertEquals(Arrays.asList(path("Beach/b.jpg"), path("Beach/c.jpg"), path("Pets/d.png")), paths(shadowOf(adjust).getResultIntent()));
    }

    @Test
    public void stickerPickReturnsOnePhoto() throws Exception {
        // as ImageEditActivity opens it (CollageActivity's replace takes the same path)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra(AppConstants.isStickerImageKey, true);
        GalleryActivity gallery = loaded(Robolectric.buildActivity(GalleryActivity.class, intent).setup().get());
        tap(gallery, R.id.rvAllPhotos, 1, 0);
        // Only one photo comes back, so a, tapped after b, is not in the result.
        tap(gallery, R.id.rvAllPhotos, 2, 0);
        click(gallery, R.id.rlNext);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList(path("Beach/b.jpg")), paths(shadowOf(gallery).getResultIntent()));
    }

    @Test
    public void aDeviceWithoutPhotosShowsTheEmptyMessage() throws Exception {
        for (String folder : new String[]{"Beach", "Pets"}) {
            // The photos are deleted after setUp has already registered and dated them.
            for (File file : new File(Environment.getExternalStorageDirectory(), folder).listFiles()) {
                file.delete();
            }
        }
        GalleryActivity gallery = fromHome(R.id.ivCreate);
        // With both folders empty, the gallery shows its empty view.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llEmptyViewMain).getVisibility());
    }

    private static Intent arrangeIntent(String... paths) {
        return new Intent(RuntimeEnvironment.getApplication(), AdjustImagesActivity.class)
                .putExtra(AppConstants.imagesListKey, new ArrayList<>(Arrays.asList(paths)));
    }
}
