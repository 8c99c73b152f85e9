/*
 * Blurs a Bitmap, either with the platform RenderScript blur intrinsic or with a stack blur done
 * in Java on an int pixel array. stackBlur picks the RenderScript path on API 17 and later for
 * radii from 1 to 25. Otherwise it runs a horizontal pass into separate channel arrays, then a
 * vertical pass back into the pixels. Each pass keeps running sums over a circular stack of div
 * entries, so each output pixel costs a fixed number of additions whatever the radius. In the Java
 * blur the alpha of each pixel is carried over unchanged.
 */
package com.sg.renvomex.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.sg.renvomex.application.BaseApplication;

import java.lang.reflect.Array;

public class BitmapBlur {
    @SuppressLint("NewApi")
    public static Bitmap blurWithRenderScript(Bitmap sentBitmap, int radius, Context context) {
        // The result goes into a new ARGB_8888 bitmap of the same size, so the source is left as
        // it is on this path; U8_4 matches its four bytes per pixel.
        final Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, sentBitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(bitmap);
        // The RenderScript context is destroyed only after copyTo has moved the output into the
        // bitmap.
        rs.destroy();
        return bitmap;
    }


    /**
     * <p>Stack blur, a compromise between Gaussian blur and box blur. It keeps a moving stack of
     * colors while scanning through the image, first row by row and then column by column.</p>
     * <p>On API 17 and above the RenderScript blur is used instead for radii from 1 to 25.</p>
     *
     * @param bitmap     source bitmap
     * @param blurRadius blur radius
     * @param inPlace    when true the source bitmap is blurred in place, otherwise a mutable copy is blurred
     * @return blurred bitmap, or null if the radius is below 1
     */

    public static Bitmap stackBlur(Bitmap bitmap, final int blurRadius,
                                   final boolean inPlace) {

        // Radii outside 1..25 fall through to the Java blur, because the intrinsic accepts radii
        // only up to 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && blurRadius >= 1 && blurRadius <= 25)
            return blurWithRenderScript(bitmap, blurRadius, BaseApplication.getInstance());

        final Bitmap blurredBmp = inPlace ? bitmap : bitmap
                .copy(bitmap.getConfig(), true);

        if (blurRadius < 1) {
            return null;
        }

        final int w = blurredBmp.getWidth();
        final int h = blurredBmp.getHeight();

        final int wm = w - 1;
        final int hm = h - 1;
        final int wh = w * h;
        // div is the window width, and the weights r1-|i| form a triangle. Example with radius 2:
        // div is 5, the weights 1,2,3,2,1 sum to 9, and divsum below is (6>>1) squared, also 9.
        final int div = (blurRadius + blurRadius) + 1;

        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];
        int rsum, gsum, bsum, x, y, i, p, yp, yi = 0, yw = 0;
        int vmin[] = new int[Math.max(w, h)];

        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // dv is a division table: dv[sum] is sum/divsum, so weighted sums become averages without
        // dividing per pixel. With radius 2, its 2304 entries cover the largest sum, 255*9 = 2295.
        int dv[] = new int[256 * divsum];
        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        final int pix[] = new int[w * h];
        blurredBmp.getPixels(pix, 0, w, 0, 0, w, h);

        int r1 = blurRadius + 1;
        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;

        // Circular buffer of div entries holding the channel values of each pixel in the window;
        // stackpointer marks its centre.
        final int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int stackpointer;
        int stackstart;
        int rbs;

        for (y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -blurRadius; i <= blurRadius; i++) {
                // Clamping the index to 0..wm repeats the edge pixel for window slots that fall
                // outside the row.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                final int[] sir = stack[i + (blurRadius)];
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = (p & 255);
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // The in sums hold the right half of the window, and the out sums the left half
                // including the centre; rsum is the weighted total of both.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = blurRadius;

            for (x = 0; x < w; x++) {

                // Stores the average for x, then slides the window. Subtracting outsum lowers
                // every left weight by one, and the oldest entry is dropped and refilled with the
                // pixel entering on the right. Adding insum raises every right weight, and the new
                // centre moves from the in sums to the out sums.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - blurRadius + div;
                final int[] sir1 = stack[stackstart % div];

                routsum -= sir1[0];
                goutsum -= sir1[1];
                boutsum -= sir1[2];

                // The clamped index of the entering pixel depends only on x, so it is computed in
                // the first row and reused in the others.
                if (y == 0) {
                    vmin[x] = Math.min(x + blurRadius + 1, wm);
                }
                p = pix[yw + vmin[x]];

                sir1[0] = (p & 16711680) >> 16;
                sir1[1] = (p & 65280) >> 8;
                sir1[2] = (p & 255);

                rinsum += sir1[0];
                ginsum += sir1[1];
                binsum += sir1[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                final int[] sir2 = stack[(stackpointer) % div];

                routsum += sir2[0];
                goutsum += sir2[1];
                boutsum += sir2[2];

                rinsum -= sir2[0];
                ginsum -= sir2[1];
                binsum -= sir2[2];

                yi++;
            }
            yw += w;
        }

        // The vertical pass runs the same sliding window down each column, reading the
        // horizontally blurred channels and writing the final pixels.
        for (x = 0; x < w; x++) {

            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // yp starts radius rows above the top, and max(0, yp) repeats row 0 for those window
            // slots.
            yp = -blurRadius * w;

            for (i = -blurRadius; i <= blurRadius; i++) {
                yi = Math.max(0, yp) + x;
                final int[] sir2 = stack[i + blurRadius];

                sir2[0] = r[yi];
                sir2[1] = g[yi];
                sir2[2] = b[yi];

                rbs = r1 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir2[0];
                    ginsum += sir2[1];
                    binsum += sir2[2];
                } else {
                    routsum += sir2[0];
                    goutsum += sir2[1];
                    boutsum += sir2[2];
                }

                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = blurRadius;
            for (y = 0; y < h; y++) {
                // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                pix[yi] = (0xff000000 & pix[yi])
                        | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - blurRadius + div;
                final int[] sir2 = stack[stackstart % div];

                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];

                if (x == 0) {
                    // Here vmin caches the row offset of the entering pixel, clamped to the last
                    // row, so p only needs x added.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];

                sir2[0] = r[p];
                sir2[1] = g[p];
                sir2[2] = b[p];

                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                final int[] sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += w;
            }
        }

        // The blurred pixels are written into blurredBmp, which is the input bitmap itself when
        // inPlace is true.
        blurredBmp.setPixels(pix, 0, w, 0, 0, w, h);

        return blurredBmp;
    }

}
