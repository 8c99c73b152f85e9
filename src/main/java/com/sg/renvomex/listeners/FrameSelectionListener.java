package com.sg.renvomex.listeners;

public interface FrameSelectionListener {
    void onFilterSelected(int position);
}
