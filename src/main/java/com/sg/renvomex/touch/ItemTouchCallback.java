/*
 * Adapts RecyclerView's ItemTouchHelper to an AdjustImageItemListener. Drag moves are forwarded as
 * pairs of positions and swipes as removals, while the start and end of a drag are reported to the
 * view holder itself. Long-press drag and swipe are both disabled, so interaction starts only when
 * code calls the helper directly.
 */
package com.sg.renvomex.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback
        extends ItemTouchHelper.Callback {
    private final AdjustImageItemListener listener;

    public ItemTouchCallback(final AdjustImageItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // The first argument sets the drag directions (horizontal) and the second sets the swipe
        // directions (vertical).
        return makeMovementFlags(ItemTouchHelper.START | ItemTouchHelper.END, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        this.listener.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move was applied, so it keeps tracking the holder at
        // its new position.
        return true;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        this.listener.removeItem(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        // Every view holder must implement ItemSelectionCallback, or these casts throw
        // ClassCastException.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((ItemSelectionCallback) viewHolder).onDragStart();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ((ItemSelectionCallback) viewHolder).onDragEnd();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
