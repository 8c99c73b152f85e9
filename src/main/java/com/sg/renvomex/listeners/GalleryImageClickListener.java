/*
 * One-method callback passing a list position and an image id.
 */
package com.sg.renvomex.listeners;

public interface GalleryImageClickListener {
    void onImageClick(int position, int imageId);
}
