/*
 * Stand-in for com.xiaopo.flying.sticker (not served by any registry): a small working replacement
 * with the members this app calls. An icon drawn at one corner of the current sticker; the corner
 * index is 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_BOTOM = 3;

    private final Drawable drawable;
    final int position;
    StickerIconEvent iconEvent;
    float x;
    float y;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas, float radius, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    boolean isHit(float touchX, float touchY, float radius) {
        float dx = touchX - x;
        float dy = touchY - y;
        return dx * dx + dy * dy <= radius * radius;
    }
}
