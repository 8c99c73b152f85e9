/*
 * Callback reporting a chosen frame by its list position.
 */
package com.sg.renvomex.listeners;

public interface FrameSelectListener {
    void onFrameSelected(int position);
}
