/*
 * Stand-in for com.hsalf.smilerating (not served by any registry): a small working replacement
 * with the members this app calls. Five faces in a row, from sad to happy; the selected one is
 * coloured. A tap picks a face and tells the listener; setSelectedSmile only moves the selection.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SmileRating extends BaseRating {

    public interface OnSmileySelectionListener {
        void onSmileySelected(@Smiley int smiley, boolean reselected);
    }

    private static final int COUNT = 5;
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float faceSize;
    private int selectedSmile = -1;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        faceSize = 48 * getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(faceSize / 16);
        linePaint.setColor(Color.DKGRAY);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    /** The selected face, or -1 while none is. */
    public int getSelectedSmile() {
        return selectedSmile;
    }

    public void setSelectedSmile(@Smiley int smile) {
        selectedSmile = smile;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (faceSize * COUNT), widthMeasureSpec),
                resolveSize((int) faceSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / COUNT;
        float r = Math.min(cell, getHeight()) * 0.4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2f;
            facePaint.setColor(i == selectedSmile ? Color.rgb(255, 200, 40) : Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, facePaint);
            canvas.drawCircle(cx - r / 3, cy - r / 4, r / 10, linePaint);
            canvas.drawCircle(cx + r / 3, cy - r / 4, r / 10, linePaint);
            // The mouth bends from a frown (0) through a flat line (2) to a smile (4).
            float bend = (i - 2) * r / 6;
            RectF mouth = new RectF(cx - r / 2, cy + r / 3 - Math.abs(bend), cx + r / 2, cy + r / 3 + Math.abs(bend));
            if (bend == 0) {
                canvas.drawLine(mouth.left, mouth.centerY(), mouth.right, mouth.centerY(), linePaint);
            } else {
                canvas.drawArc(mouth, bend > 0 ? 0 : 180, 180, false, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int smile = Math.max(0, Math.min(COUNT - 1, (int) (event.getX() * COUNT / getWidth())));
            boolean reselected = smile == selectedSmile;
            setSelectedSmile(smile);
            if (listener != null) {
                listener.onSmileySelected(smile, reselected);
            }
        }
        return true;
    }
}
