package com.sg.renvomex.listeners;

public interface FrameSelectionListener {
    void onPositionRemoved(int position);
}
