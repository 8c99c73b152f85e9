/*
 * Callbacks for a picked song given by path and duration, and for a song set by path.
 */
package com.sg.renvomex.listeners;

public interface SongSelectListener {
    void onSongSelected(String path, String duration);

    void onSongSet(String path);
}
