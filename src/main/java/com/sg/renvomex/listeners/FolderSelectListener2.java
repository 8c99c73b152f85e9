package com.sg.renvomex.listeners;

public interface FolderSelectListener2 {
    void onResultReceived(int requestCode, String songPath);
}
