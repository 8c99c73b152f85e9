/*
 * Callback reporting a click on the image at a list position.
 */
package com.sg.renvomex.listeners;

public interface ImageClickListener {
    void onImageClick(int position);
}
