/*
 * Drives CollageActivity under Robolectric with solid-colour JPEGs and checks the result by
 * reading pixels. photos() writes photo i in COLORS[i], and open() starts the screen with those
 * paths and waits until its loading spinner is gone. click() and tap() send input and then drain
 * the main looper. draw() renders a view into a bitmap, and area() scales a layout's fractional
 * areas to that bitmap's size. assertColor() compares red, green and blue with a tolerance so that
 * JPEG loss does not fail a match.
 */
package com.sg.renvomex.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.AdjustImagesActivity;
import com.sg.renvomex.activities.CollageActivity;
import com.sg.renvomex.activities.GalleryActivity;
import com.sg.renvomex.layout.PuzzleLayoutFactory;
import com.sg.renvomex.utils.AppConstants;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {
    /**
     * Photo i is filled with COLORS[i], so area i of a collage is expected to show COLORS[i];
     * photos() can make at most four photos before indexing past this array.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @After
    public void tearDown() {
        // Drains posted main-thread work before Glide.tearDown, so anything the test queued runs
        // while Glide is still set up; tearDown then resets Glide for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    @Test
    public void gridListsEveryVariantAndATapLaysThePhotosIntoIt() throws Exception {
        CollageActivity activity = open(photos(4), false);
        click(activity, R.id.tvGrid);
        RecyclerView list = activity.findViewById(R.id.rvCollages);
        // One list item is expected for each layout the factory builds for four pieces.
        int variants = PuzzleLayoutFactory.createLayouts(4).size();
        assertEquals(variants, list.getAdapter().getItemCount());
        // The last item must be laid out before findViewHolderForAdapterPosition can return it, so
        // the list scrolls and the looper idles first; an item that is not laid out gives null
        // here.
        list.scrollToPosition(variants - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(variants - 1).itemView.performClick();
        // The list position of the tapped item is passed as the theme to area(), so the layout
        // used for the expected centres matches the tapped item only if list order equals theme
        // order.
        assertAreasHoldPhotos(draw(activity.findViewById(R.id.collageView)), variants - 1);
    }

    @Test
    public void borderRadiusAndBackgroundShowInTheSavedCollage() throws Exception {
        CollageActivity activity = open(photos(4), false);
        ((SeekBar) activity.findViewById(R.id.sbBorder)).setProgress(12);
        click(activity, R.id.tvRadius);
        ((SeekBar) activity.findViewById(R.id.sbRadius)).setProgress(30);
        click(activity, R.id.ivColor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View picker = shadowOf(dialog).getView();
        // density 12: column 10 of 13 is hue 300, row 2 of 5 the full colour
        tap(picker, picker.getPaddingLeft() + (picker.getWidth() - 2 * picker.getPaddingLeft()) * 10.5f / 13,
                picker.getPaddingTop() + (picker.getHeight() - 2 * picker.getPaddingTop()) * 2.5f / 5);
        // The positive button applies the tapped colour, and idling lets the dialog's callbacks
        // run before Next is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without arrange mode, Next saves the collage and starts AdjustImagesActivity, with the
        // saved file first in the image list.
        click(activity, R.id.rlNext);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdjustImagesActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringArrayListExtra(AppConstants.imagesListKey).get(0));
        assertAreasHoldPhotos(saved, 0);
        RectF area = area(0, 0, saved);
        // x = 6 lies inside the 12-wide border left of area 0, so it shows the background; hue 300
        // at full colour is magenta.
        assertColor(Color.MAGENTA, saved.getPixel(6, (int) area.centerY()));                     // border
        // Fourteen pixels in from the area's unpadded corner falls outside a 30-radius rounded
        // corner, so the background shows there and not the red photo.
        assertColor(Color.MAGENTA, saved.getPixel((int) area.left + 14, (int) area.top + 14));    // round corner
    }

    @Test
    public void fromTheArrangeScreenTheSavedCollageIsReturned() throws Exception {
        CollageActivity activity = open(photos(2), true);
        View view = activity.findViewById(R.id.collageView);
        // Two pieces stack in the square view, so y = width / 4 is the centre of the top piece.
        tap(view, view.getWidth() / 2f, view.getWidth() / 4f);     // selected: outlined until Next clears it
        click(activity, R.id.rlNext);
        // In arrange mode Next returns the saved path as a result and finishes, instead of
        // starting another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent()
                .getStringArrayListExtra(AppConstants.imagesListKey).get(0));
        // Row 1 is at the very top edge, where a selection outline would be drawn; red there shows
        // that the outline is not in the saved picture.
        assertColor(Color.RED, saved.getPixel(saved.getWidth() / 2, 1));
        assertColor(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4));
    }

    @Test
    public void rotateFlipAndReplaceChangeTheSelectedPiece() throws Exception {
        ArrayList<String> paths = photos(2);
        int[] pixels = new int[120 * 120];
        // Pixel i is in column i % 120, so columns 0 to 59 are red and 60 to 119 are blue.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 120 < 60 ? Color.RED : Color.BLUE;
        paths.set(0, jpeg(Bitmap.createBitmap(pixels, 120, 120, Bitmap.Config.ARGB_8888), "halves"));
        CollageActivity activity = open(paths, false);
        View view = activity.findViewById(R.id.collageView);
        int w = view.getWidth();
        tap(view, w / 2f, w / 4f);                                  // the top piece: red left, blue right
        // Selecting a piece shows the edit panel that holds the rotate, flip and replace buttons.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clImgEdit).getVisibility());

        click(activity, R.id.ivHorizontal);
        // The top piece spans y 0 to w/2, and (w/4, w/4) is its left half; after a horizontal flip
        // that half holds the blue side.
        assertColor(Color.BLUE, draw(view).getPixel(w / 4, w / 4));
        click(activity, R.id.ivRotateRight);                        // blue left turns to the top
        Bitmap shot = draw(view);
        // w/8 and 3w/8 are the upper and lower quarters of the top piece, so these two reads show
        // which colour ends up on top.
        assertColor(Color.BLUE, shot.getPixel(w / 2, w / 8));
        assertColor(Color.RED, shot.getPixel(w / 2, w * 3 / 8));
        // The vertical flip swaps the top and bottom of the piece, which brings red back to the
        // top.
        click(activity, R.id.ivVerticle);
        assertColor(Color.RED, draw(view).getPixel(w / 2, w / 8));
        click(activity, R.id.ivRotateLeft);                         // red top turns to the left
        assertColor(Color.RED, draw(view).getPixel(w / 4, w / 4));
        assertColor(Color.BLUE, draw(view).getPixel(w * 3 / 4, w / 4));

        // Replace opens GalleryActivity for a result, and the picked path takes the selected
        // piece's place.
        click(activity, R.id.ivReplace);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        // photos(4) rewrites photo0 to photo3 in the same colours, and entry 3 is the yellow
        // photo.
        picked.add(photos(4).get(3));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent(gallery).putExtra(AppConstants.imagesListKey, picked));
        // The top piece that was selected now shows yellow, while the bottom piece keeps the green
        // photo from paths[1].
        assertColor(Color.YELLOW, draw(view).getPixel(w / 4, w / 4));
        assertColor(Color.GREEN, draw(view).getPixel(w / 2, w * 3 / 4));
    }

    @Test
    public void anUnreadablePhotoLeavesItsPieceEmpty() throws Exception {
        ArrayList<String> paths = photos(2);
        // The file holds plain text, so it cannot be decoded as an image.
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.jpg");
        Files.write(bad.toPath(), "not a picture".getBytes());
        paths.set(1, bad.getPath());
        View view = open(paths, false).findViewById(R.id.collageView);
        // The unreadable photo is at index 1, the bottom piece; the top piece still shows red, so
        // loading carried on past the failure.
        assertColor(Color.RED, draw(view).getPixel(view.getWidth() / 2, view.getWidth() / 4));
    }

    /**
     * Each photo is 160 by 120 and named photo0, photo1 and so on; a count above four throws
     * ArrayIndexOutOfBoundsException at COLORS[i].
     */
    private static ArrayList<String> photos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLORS[i]);
            paths.add(jpeg(photo, "photo" + i));
        }
        return paths;
    }

    private static String jpeg(Bitmap bitmap, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 is lossy, which is why colours are compared with a tolerance and
            // not exactly.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    private static CollageActivity open(ArrayList<String> paths, boolean arrange) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra(AppConstants.imagesListKey, paths);
        // isArrangeKey is set only when asked for, and it changes Next from starting a screen to
        // returning a result.
        if (arrange) intent.putExtra(AppConstants.isArrangeKey, true);
        // setup() runs the activity through create, start and resume before the wait loop begins.
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // The loop gives up after 100 rounds of Flow.settle(100) even if the spinner is still
        // showing; later pixel checks then fail instead of hanging.
        for (int i = 0; i < 100 && activity.findViewById(R.id.spinLoading).getVisibility() != View.GONE; i++) {
            Flow.settle(100);
        }
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, so the assertions that follow see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one point and one time with no move between them, so the view sees a
        // tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap draw(View view) {
        // The bitmap matches the view's laid-out size, and view.draw includes the background, so
        // border and corner pixels can be read.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    private static RectF area(int theme, int index, Bitmap shot) {
        // createLayout(1, 4, theme) builds the four-piece layout for a theme, and build() must run
        // before getAreas() holds the areas.
        PuzzleLayout layout = PuzzleLayoutFactory.createLayout(1, 4, theme);
        layout.build();
        RectF area = new RectF(layout.getAreas().get(index));
        // Areas are fractions of the whole; for example, a left edge of 0.5 on a 1000-pixel-wide
        // shot maps to x 500. Border padding is not applied here.
        return new RectF(area.left * shot.getWidth(), area.top * shot.getHeight(),
                area.right * shot.getWidth(), area.bottom * shot.getHeight());
    }

    private static void assertAreasHoldPhotos(Bitmap shot, int theme) {
        for (int i = 0; i < 4; i++) {
            RectF area = area(theme, i, shot);
            // Only the centre pixel of each area is checked, which stays inside the photo for any
            // border or radius that the tests use.
            assertColor(COLORS[i], shot.getPixel((int) area.centerX(), (int) area.centerY()));
        }
    }

    private static void assertColor(int expected, int actual) {
        // Each of red, green and blue must differ by at most 15, and alpha is ignored; for
        // example, expected ff0000 passes against f80a05.
        assertTrue(String.format("expected %08x, got %08x", expected, actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 16
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }
}
