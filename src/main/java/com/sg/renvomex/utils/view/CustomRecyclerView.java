/*
 * Keeps an empty view in step with the adapter's item count. setAdapter moves one data observer
 * from the old adapter to the new one, and each change that observer hears, like setEmptyView and
 * setEmptyMessage, ends in updateEmptyView. setEmptyMessage writes straight into a TextView empty
 * view; for a ViewGroup it replaces the children once with a spinner and a centred text, then only
 * updates those two.
 */
package com.sg.renvomex.utils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView that shows its empty view, holding its message (and a progress spinner while
 * loading), whenever its adapter has no items. Only a list that was given a message drives the
 * empty view, so two lists may share one.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;
    private TextView tvEmptyMessage;
    private ProgressBar pbEmptyLoader;
    private String emptyMessage;

    /**
     * Range changes and moves are not overridden, since they leave the item count as it was.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first keeps the old adapter from toggling this view's empty view after the
        // swap.
        if (oldAdapter != null) oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Forgetting the built children makes the next setEmptyMessage rebuild them inside the new
        // view.
        tvEmptyMessage = null;
        pbEmptyLoader = null;
        updateEmptyView();
    }

    public void setEmptyMessage(String message, boolean showLoader) {
        emptyMessage = message;
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(message);
        } else if (emptyView instanceof ViewGroup) {
            // The spinner and text are built only on the first message for this view, and later
            // calls reuse them.
            if (tvEmptyMessage == null) {
                ViewGroup group = (ViewGroup) emptyView;
                group.removeAllViews();
                pbEmptyLoader = new ProgressBar(getContext());
                tvEmptyMessage = new TextView(getContext());
                tvEmptyMessage.setGravity(Gravity.CENTER);
                group.addView(pbEmptyLoader);
                group.addView(tvEmptyMessage);
            }
            tvEmptyMessage.setText(message);
            pbEmptyLoader.setVisibility(showLoader ? VISIBLE : GONE);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // A null message, as before setEmptyMessage is first called, leaves the visibility
        // untouched.
        if (emptyView == null || emptyMessage == null) return;
        Adapter adapter = getAdapter();
        // A missing adapter counts as empty.
        emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
    }
}
