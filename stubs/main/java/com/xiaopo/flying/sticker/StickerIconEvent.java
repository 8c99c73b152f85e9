/*
 * Stand-in for com.xiaopo.flying.sticker (not served by any registry): a small working replacement
 * with the members this app calls. What a sticker icon does when it is touched.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
