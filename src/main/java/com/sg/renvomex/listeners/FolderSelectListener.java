/*
 * Callback reporting a chosen folder by its numeric id and name.
 */
package com.sg.renvomex.listeners;

public interface FolderSelectListener {
    void onFolderSelected(int folderId, String folderName);
}
