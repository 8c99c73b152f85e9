/*
 * One-method callback passing the position of the chosen filter.
 */
package com.sg.renvomex.listeners;

public interface VideoFilterSelectListener {
    void onFilterSelected(int position);
}
