/*
 * One-method callback passing the position of the chosen layout.
 */
package com.sg.renvomex.listeners;

public interface LayoutSelectListener {
    void onLayoutSelected(int position);
}
