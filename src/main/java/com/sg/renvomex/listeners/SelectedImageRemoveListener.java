/*
 * One-method callback passing the position of the removed selected image.
 */
package com.sg.renvomex.listeners;

public interface SelectedImageRemoveListener {
    void onSelectedImageRemoved(int position);
}
