package com.sg.renvomex.listeners;

public interface FolderSelectListener2 {
    void onFolderSelected(int folderId, String folderName);
}
