/*
 * Stand-in for com.xiaopo.flying.sticker (not served by any registry): a small working replacement
 * with the members this app calls. Dragging the icon scales and turns the current sticker.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
