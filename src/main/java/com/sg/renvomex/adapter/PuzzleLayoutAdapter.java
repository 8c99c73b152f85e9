/*
 * Shows each puzzle layout as a preview inside a SquarePuzzleView and reports a tap on a row by
 * its position to the layout listener. The list comes only from setPuzzleLayouts, which keeps the
 * caller's list and redraws.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sg.renvomex.R;
import com.sg.renvomex.listeners.LayoutSelectListener;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.List;

public class PuzzleLayoutAdapter extends RecyclerView.Adapter<PuzzleLayoutAdapter.PuzzleViewHolder> {

    private Context context;
    private LayoutSelectListener listener;
    /**
     * This field has no default, unlike the other adapters' lists. setPuzzleLayouts has to run
     * before the RecyclerView calls getItemCount.
     */
    private List<PuzzleLayout> puzzleLayouts;

    public PuzzleLayoutAdapter(Context context, LayoutSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_collages, parent, false);
        return new PuzzleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PuzzleViewHolder holder, int position) {

        PuzzleLayout puzzleLayout = puzzleLayouts.get(position);

        // Inner and outer lines are both drawn, and touch is turned off on the puzzle view, so the
        // preview only displays the layout.
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        holder.puzzleView.setTouchEnable(false);

        holder.puzzleView.setPuzzleLayout(puzzleLayout);
        // The line colour is read from each layout, so previews can differ in colour.
        holder.puzzleView.setLineColor(puzzleLayout.getColor());

        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        // Only the position is reported. The listener maps it back to a layout in its own list.
        listener.onLayoutSelected(position);
    }

    @Override
    public int getItemCount() {
        return puzzleLayouts.size();
    }

    public void setPuzzleLayouts(List<PuzzleLayout> puzzleLayouts) {
        this.puzzleLayouts = puzzleLayouts;
        notifyDataSetChanged();
    }


    class PuzzleViewHolder extends RecyclerView.ViewHolder {

        SquarePuzzleView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(R.id.squarePuzzleView);
        }
    }
}
