/*
 * Builds a SquarePuzzleView directly, sizes it to 200 by 300 and sets a two-piece layout with
 * padding 10, then checks drawn pixels. The check shows that the view draws at its width in both
 * directions and centre-crops each bitmap into its area. It then taps the left piece, confirms
 * that the listener reports position 0, flips that piece horizontally and checks that its colours
 * swap.
 */
package com.sg.renvomex.collage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sg.renvomex.layout.TwoPieceLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SquarePuzzleViewTest {
    @Test
    public void drawsEachPhotoCentreCroppedIntoItsAreaAndFlipsTheTappedOne() {
        SquarePuzzleView view = new SquarePuzzleView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Layout must follow measure so that the view has a size before pieces are added and
        // drawn.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setBackgroundColor(Color.WHITE);
        view.setPiecePadding(10);
        view.setPuzzleLayout(new TwoPieceLayout(1));  // left and right halves

        int[] pixels = new int[40 * 40];
        // Pixel i is in column i % 40, so columns 0 to 19 are red and 20 to 39 are green.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 40 < 20 ? Color.RED : Color.GREEN;
        Bitmap halves = Bitmap.createBitmap(pixels, 40, 40, Bitmap.Config.ARGB_8888);
        // A 30-by-60 bitmap is taller than it is wide, and after a centre crop it still fills the
        // right area with blue.
        Bitmap blue = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // A one-element array lets the lambda store the reported position.
        int[] tapped = {-1};
        view.setOnPieceSelectedListener((piece, position) -> tapped[0] = position);
        view.addPieces(Arrays.asList(halves, blue));

        Bitmap shot = draw(view);
        // Although the height was measured at exactly 300, the drawn height is 200, matching the
        // width.
        assertEquals(200, shot.getHeight());
        // x = 5 is inside the 10-pixel padding, so the white background shows.
        assertEquals(Color.WHITE, shot.getPixel(5, 100));
        // The square photo is scaled to the area's height and cropped at the centre, so its red
        // and green halves meet near the middle of the left area: x 35 is red and x 65 is green.
        assertEquals(Color.RED, shot.getPixel(35, 100));
        assertEquals(Color.GREEN, shot.getPixel(65, 100));
        assertEquals(Color.BLUE, shot.getPixel(150, 100));

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(0, tapped[0]);
        view.flipHorizontally();
        // Clearing the selection before drawing keeps any selection outline out of the pixels
        // checked next.
        view.clearSelection();
        shot = draw(view);
        assertEquals(Color.GREEN, shot.getPixel(35, 100));
        assertEquals(Color.RED, shot.getPixel(65, 100));
    }

    private static Bitmap draw(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }
}
