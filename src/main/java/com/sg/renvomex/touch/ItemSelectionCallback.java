/*
 * Callbacks signalling the start and the end of an item drag.
 */
package com.sg.renvomex.touch;

public interface ItemSelectionCallback {
    public void onDragStart();

    public void onDragEnd();
}
