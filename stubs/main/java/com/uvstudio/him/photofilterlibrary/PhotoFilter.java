/*
 * Stand-in for com.uvstudio.him.photofilterlibrary (not served by any registry): a small working
 * replacement with the members this app calls. Each filter draws the photo through its own colour
 * matrix into a new bitmap; the source is left as it is.
 */
package com.uvstudio.him.photofilterlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class PhotoFilter {

    private static Bitmap apply(Bitmap src, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    private static Bitmap apply(Bitmap src, float[] values) {
        return apply(src, new ColorMatrix(values));
    }

    private static Bitmap saturation(Bitmap src, float amount) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(amount);
        return apply(src, matrix);
    }

    private static Bitmap scaleAndShift(Bitmap src, float r, float g, float b, float shift) {
        return apply(src, new float[]{
                r, 0, 0, 0, shift,
                0, g, 0, 0, shift,
                0, 0, b, 0, shift,
                0, 0, 0, 1, 0});
    }

    /** Grayscale. */
    public Bitmap one(Context context, Bitmap bitmap) {
        return saturation(bitmap, 0f);
    }

    /** Sepia. */
    public Bitmap two(Context context, Bitmap bitmap) {
        return apply(bitmap, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Negative. */
    public Bitmap three(Context context, Bitmap bitmap) {
        return scaleAndShift(bitmap, -1, -1, -1, 255);
    }

    /** Brighter. */
    public Bitmap four(Context context, Bitmap bitmap) {
        return scaleAndShift(bitmap, 1, 1, 1, 50);
    }

    /** Stronger contrast. */
    public Bitmap five(Context context, Bitmap bitmap) {
        return scaleAndShift(bitmap, 1.5f, 1.5f, 1.5f, -64);
    }

    /** Warm: more red, less blue. */
    public Bitmap six(Context context, Bitmap bitmap) {
        return scaleAndShift(bitmap, 1.2f, 1.05f, 0.8f, 0);
    }

    /** Cool: more blue, less red. */
    public Bitmap eight(Context context, Bitmap bitmap) {
        return scaleAndShift(bitmap, 0.8f, 1.0f, 1.25f, 0);
    }

    /** Vivid: doubled saturation. */
    public Bitmap ten(Context context, Bitmap bitmap) {
        return saturation(bitmap, 2f);
    }

    /** Faded: weaker contrast, lifted blacks. */
    public Bitmap eleven(Context context, Bitmap bitmap) {
        return scaleAndShift(bitmap, 0.7f, 0.7f, 0.7f, 60);
    }

    /** Darker. */
    public Bitmap twelve(Context context, Bitmap bitmap) {
        return scaleAndShift(bitmap, 0.65f, 0.65f, 0.65f, 0);
    }

    /** Green tint. */
    public Bitmap thirteen(Context context, Bitmap bitmap) {
        return scaleAndShift(bitmap, 0.85f, 1.2f, 0.85f, 0);
    }

    /** Red and blue channels swapped. */
    public Bitmap fourteen(Context context, Bitmap bitmap) {
        return apply(bitmap, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Muted: saturation cut to 40 %. */
    public Bitmap sixteen(Context context, Bitmap bitmap) {
        return saturation(bitmap, 0.4f);
    }
}
