package com.sg.renvomex.listeners;

public interface FolderSelectListener {
    void onImageClick(int position, int viewType);
}
