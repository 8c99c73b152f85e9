/*
 * Shows sticker drawables directly in image views and marks the one at selectedPosition with a
 * separate icon. A tap stores the position, reports it through the filter listener's
 * onStickerSelected and redraws every row, so only the tapped sticker keeps the icon.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sg.renvomex.R;
import com.sg.renvomex.listeners.FilterSelectListener;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private Context context;
    private FilterSelectListener listener;
    private ArrayList<Drawable> stickers;
    /**
     * -1 means nothing is chosen, so no icon shows until the first tap. Public, so callers can
     * reset or preset it.
     */
    public int selectedPosition = -1;

    public StickerAdapter(Context context, FilterSelectListener listener) {
        this.stickers = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {

        // Every row gets the same 5 px padding, so selection shows only through the icon, not
        // through padding as in the frame and filter lists.
        holder.stickerImage.setPadding(5, 5, 5, 5);

        if (selectedPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // The Drawable objects from the list are set directly without Glide, so a rebound row
        // shows the same Drawable instance again.
        holder.stickerImage.setImageDrawable(stickers.get(position));
        holder.stickerImage.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        selectedPosition = position;
        listener.onStickerSelected(position);
        // A full redraw is used because the old selected row is not tracked separately.
        notifyDataSetChanged();
    }

    /**
     * selectedPosition is kept across a new list, so the same index stays marked.
     */
    public void setStickers(ArrayList<Drawable> stickers) {
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView stickerImage;
        AppCompatImageView selectedIcon;

        StickerViewHolder(View itemView) {
            super(itemView);
            stickerImage = itemView.findViewById(R.id.ivFilter);
            selectedIcon = itemView.findViewById(R.id.ivSelected);
        }
    }
}
