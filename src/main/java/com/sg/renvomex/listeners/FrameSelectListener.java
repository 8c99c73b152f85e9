package com.sg.renvomex.listeners;

public interface FrameSelectListener {
    void onItemLongClick(int item);
}
