/*
 * Callbacks reporting a chosen filter or sticker by list position.
 */
package com.sg.renvomex.listeners;

public interface FilterSelectListener {
    void onFilterSelected(int position);
    void onStickerSelected(int position);
}
