/*
 * Opens TextActivity from ImageEditActivity, sets text, font, colour and opacity, and checks both
 * the text bitmap and the saved photo. The test builds TextActivity from the intent the editor
 * started, then hands its result back to the editor. find() and tap() locate the colour picker
 * inside the dialog and tap one swatch by its column and row.
 */
package com.sg.renvomex.edit;

import static com.sg.renvomex.edit.ImageEditActivityTest.click;
import static com.sg.renvomex.edit.ImageEditActivityTest.clickItem;
import static com.sg.renvomex.edit.ImageEditActivityTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.res.ResourcesCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.ImageEditActivity;
import com.sg.renvomex.activities.TextActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    @Test
    public void textInChosenFontColourAndOpacityIsDrawnIntoTheSavedPicture() throws Exception {
        // The photo is grey on the left and dark grey on the right, so green text blended over it
        // gives colours that can be predicted.
        ImageEditActivity editor = ImageEditActivityTest.openEditor(
                ImageEditActivityTest.photo("grey.jpg", 300, 200, Color.GRAY, Color.DKGRAY));
        click(editor, R.id.rlNext);
        click(editor, R.id.tvText);
        // The text button starts TextActivity for a result, and the test builds that activity
        // itself from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();

        // With no text entered, Next only shows the enter_text toast and the screen stays open.
        click(text, R.id.rlNext);
        assertEquals(text.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.edtText)).setText("HH");
        click(text, R.id.rlFont);
        // Font item 4 is expected to be font_4_anton, as the typeface check below confirms.
        clickItem(text, R.id.rvFonts, 4, R.id.tvFont);
        click(text, R.id.ivTextColor);
        // The latest dialog is the colour picker, which find() then searches for its
        // ColorPickerView.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView());
        tap(picker, 4, 2);    // hue 120 of 12 columns, full colour: pure green
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.settle(200);
        TextView shown = text.findViewById(R.id.tvText);
        assertEquals(ResourcesCompat.getFont(text, R.font.font_4_anton), shown.getTypeface());
        ((SeekBar) text.findViewById(R.id.sbOpacity)).setProgress(50);
        click(text, R.id.rlNext);
        Flow.settle(1500);
        assertTrue(text.isFinishing());
        // The rendered text is read from the static TextActivity.textBitmap that Next fills.
        Bitmap sticker = TextActivity.textBitmap;
        int maxAlpha = 0;
        for (int x = 0; x < sticker.getWidth(); x++) {
            for (int y = 0; y < sticker.getHeight(); y++) maxAlpha = Math.max(maxAlpha, Color.alpha(sticker.getPixel(x, y)));
        }
        // The window 111 to 144 surrounds 127, which is half of 255, so the opacity setting has
        // scaled the alpha of even the strongest pixel.
        assertTrue("sticker alpha: " + maxAlpha, maxAlpha > 110 && maxAlpha < 145);

        // The result code and intent from TextActivity go back to the editor against the request
        // intent it started with.
        shadowOf(editor).receiveResult(started.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        Flow.settle(200);
        Bitmap out = ImageEditActivityTest.saved(editor);
        int halfGreen = 0;
        int fullGreen = 0;
        for (int x = 0; x < out.getWidth(); x++) {
            for (int y = 0; y < out.getHeight(); y++) {
                int pixel = out.getPixel(x, y);
                // half green over the grey (136) or dark grey (68) half of the photo
                if (near(pixel, 68, 196, 68) || near(pixel, 34, 162, 34)) halfGreen++;
                // Half green over grey 136 works out to (136 + 0) / 2 = 68 and (136 + 255) / 2 ≈
                // 196; fully green pixels would mean the opacity was lost.
                if (near(pixel, 0, 255, 0)) fullGreen++;
            }
        }
        assertTrue("text pixels: " + halfGreen, halfGreen > 200);
        assertEquals(0, fullGreen);
    }

    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup skips
        // the loop and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // The search is depth first and returns the first picker found in child order.
            ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the swatch in the given column and row (13 columns, 5 rows at density 12). */
    private static void tap(ColorPickerView picker, int column, int row) {
        // The tap lands at the centre of the cell: column 4 gives 4.5 / 13 of the width inside the
        // padding, and the row is worked out the same way over 5.
        float x = picker.getPaddingLeft() + (picker.getWidth() - picker.getPaddingLeft() - picker.getPaddingRight()) * (column + 0.5f) / 13;
        float y = picker.getPaddingTop() + (picker.getHeight() - picker.getPaddingTop() - picker.getPaddingBottom()) * (row + 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
