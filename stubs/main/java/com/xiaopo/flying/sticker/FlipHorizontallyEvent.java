/*
 * Stand-in for com.xiaopo.flying.sticker (not served by any registry): a small working replacement
 * with the members this app calls. Lifting the finger on the icon mirrors the current sticker.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
