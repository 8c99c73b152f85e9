/*
 * Lists filter preview bitmaps loaded through Glide and frames the one at selectedPosition with a
 * white background and tighter padding. A tap records the new position, reports it to the filter
 * listener and redraws every row, so the old frame is cleared and the new one drawn.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sg.renvomex.R;
import com.sg.renvomex.listeners.FilterSelectListener;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private Context context;
    private FilterSelectListener listener;
    private ArrayList<Bitmap> bitmaps;
    /**
     * Starts at 0, so the first preview is framed before any tap. setBitmaps does not touch it, so
     * a new list keeps the same framed index.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, FilterSelectListener listener) {
        this.bitmaps = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int position) {

        Glide.with(context)
                .load(bitmaps.get(position))
                .into(holder.imageView);

        if (selectedPosition == position) {
            // Padding is in raw pixels: 7 per side when selected against 20 otherwise. The
            // selected image is drawn 26 px larger in each direction, and the white background
            // shows as a thin border.
            holder.container.setPadding(7, 7, 7, 7);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.container.setPadding(20, 20, 20, 20);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // The click is on the image view, not the whole row. The position is captured when the row
        // is bound.
        holder.imageView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        selectedPosition = position;
        listener.onFilterSelected(position);
        // A full redraw is used because the previously selected position is not kept, so there is
        // no single old row to update.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }


    class FilterViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        AppCompatImageView imageView;

        FilterViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rlFilter);
            imageView = itemView.findViewById(R.id.ivFilter);
        }
    }

}
