package com.sg.renvomex.listeners;

public interface FilterSelectListener {
    void onFilterSelected(int i);
    void onStickerSelected(int i);
}
