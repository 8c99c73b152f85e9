package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A photo placed in one area of a layout, with the turns (rotations and flips) given to it.
 */
public class PuzzlePiece {

    private Bitmap bitmap;
    private final RectF area;
    private final Matrix turn = new Matrix();

    PuzzlePiece(Bitmap bitmap, RectF area) {
        this.bitmap = bitmap;
        this.area = area;
    }

    // The area in the unit square's coordinates.
    public RectF getArea() {
        return area;
    }

    void replace(Bitmap bitmap) {
        this.bitmap = bitmap;
        turn.reset();
    }

    void rotate(float degrees) {
        turn.postRotate(-degrees);
    }

    void flip(boolean horizontally) {
        turn.postScale(horizontally ? -1 : 1, horizontally ? 1 : -1);
    }

    // Draws the turned photo centre-cropped into bounds, with corners rounded by radius.
    void draw(Canvas canvas, RectF bounds, float radius, Paint paint) {
        if (bitmap == null || bounds.width() <= 0 || bounds.height() <= 0) return;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postConcat(turn);
        RectF turned = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(turned);
        float scale = Math.max(bounds.width() / turned.width(), bounds.height() / turned.height());
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.centerX(), bounds.centerY());

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setShader(null);
    }
}
