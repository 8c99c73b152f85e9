/*
 * Stand-in for com.flask.colorpicker (not served by any registry): a small working replacement
 * with the members this app calls. A grid of swatches: one column per hue (density of them) plus a
 * column of greys, each from light to dark; a tap selects a swatch's colour.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's view, which draws a colour wheel, this one draws a fixed grid of five rows.
 * It has one column per hue step and one grey column, and density sets the number of hue columns.
 */
public class ColorPickerView extends View {

    /** FLOWER draws the swatches as round dots. */
    public enum WHEEL_TYPE {
        /**
         * Only FLOWER is defined here, while the library also has CIRCLE.
         */
        FLOWER
    }

    private static final int ROWS = 5;
    private static final float[][] SATURATION_VALUE = {{0.3f, 1f}, {0.6f, 1f}, {1f, 1f}, {1f, 0.7f}, {1f, 0.4f}};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private WHEEL_TYPE wheelType;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.BLACK);
    }

    public void setDensity(int density) {
        this.density = Math.max(1, density);
        requestLayout();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private int columns() {
        return density + 1;
    }

    private int innerWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int innerHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int colorAt(int column, int row) {
        if (column == density) {
            int grey = Math.round(255f * (ROWS - 1 - row) / (ROWS - 1));
            return Color.rgb(grey, grey, grey);
        }
        return Color.HSVToColor(new float[]{360f * column / density, SATURATION_VALUE[row][0], SATURATION_VALUE[row][1]});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (32 * getResources().getDisplayMetrics().density * columns())
                : MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        setMeasuredDimension(width, resolveSize(inner * ROWS / columns() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) innerWidth() / columns();
        float cellHeight = (float) innerHeight() / ROWS;
        float radius = Math.min(cellWidth, cellHeight) * 0.42f;
        for (int column = 0; column < columns(); column++) {
            for (int row = 0; row < ROWS; row++) {
                float cx = getPaddingLeft() + cellWidth * column + cellWidth / 2;
                float cy = getPaddingTop() + cellHeight * row + cellHeight / 2;
                int color = colorAt(column, row);
                paint.setColor(color);
                if (wheelType == WHEEL_TYPE.FLOWER) {
                    canvas.drawCircle(cx, cy, radius, paint);
                } else {
                    canvas.drawRect(cx - radius, cy - radius, cx + radius, cy + radius, paint);
                }
                if (color == selectedColor) {
                    canvas.drawCircle(cx, cy, radius, ringPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && innerWidth() > 0 && innerHeight() > 0) {
            int column = Math.min(columns() - 1, Math.max(0, (int) ((event.getX() - getPaddingLeft()) * columns() / innerWidth())));
            int row = Math.min(ROWS - 1, Math.max(0, (int) ((event.getY() - getPaddingTop()) * ROWS / innerHeight())));
            setSelectedColor(colorAt(column, row));
        }
        return true;
    }
}
