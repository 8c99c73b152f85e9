/*
 * Callbacks for moving an item between positions and removing an item by position.
 */
package com.sg.renvomex.touch;

public interface AdjustImageItemListener {
    public void moveItem(final int fromPosition, final int toPosition);

    public void removeItem(final int position);
}
