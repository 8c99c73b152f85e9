/*
 * Callbacks for selecting, swapping and removing images by list position.
 */
package com.sg.renvomex.listeners;

public interface AdjustImageActionListener {
    void selectImage(int position);

    void swapImages(int fromPosition, int toPosition);

    void removeImage(int position);
}
