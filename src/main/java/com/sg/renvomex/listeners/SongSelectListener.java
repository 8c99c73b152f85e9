package com.sg.renvomex.listeners;

public interface SongSelectListener {
    void onFileRenamed(String oldName, String newName);

    void onFileDeleted(String fileName);
}
