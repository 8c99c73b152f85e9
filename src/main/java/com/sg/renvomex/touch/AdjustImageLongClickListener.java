/*
 * Callback asking for a drag to begin on a given RecyclerView view holder.
 */
package com.sg.renvomex.touch;

import android.support.v7.widget.RecyclerView;

public interface AdjustImageLongClickListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
