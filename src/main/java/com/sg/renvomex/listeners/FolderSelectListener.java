package com.sg.renvomex.listeners;

public interface FolderSelectListener {
    void onRangeChanged(int startIndex, int endIndex);
}
