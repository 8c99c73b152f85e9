/*
 * Lists frame images, passed as Integer values to Glide, and marks the frame at selectedPosition
 * only through smaller padding. A tap on a row stores the position, reports it to the frame
 * listener and redraws all rows, so exactly one row has the selected padding.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sg.renvomex.R;
import com.sg.renvomex.listeners.FrameSelectListener;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    private Context context;
    private FrameSelectListener listener;
    private ArrayList<Integer> frames;

    /**
     * Public, so callers can read or preset the choice. The start value of 0 marks the first frame
     * as chosen before any tap.
     */
    public int selectedPosition = 0;

    public FrameAdapter(Context context, FrameSelectListener listener) {
        this.frames = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_frames, parent, false);
        return new FrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {

        // Selection shows only as padding: 7 px per side instead of 20, so the chosen frame's
        // image is drawn 26 px larger in each direction inside its container.
        if (selectedPosition == position) {
            holder.container.setPadding(7, 7, 7, 7);
        } else {
            holder.container.setPadding(20, 20, 20, 20);
        }

        // Glide treats an Integer passed to load as an Android resource id, so each frames entry
        // must be a drawable resource.
        Glide.with(context)
                .load(frames.get(position))
                .into(holder.frameImage);

        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        selectedPosition = position;
        listener.onFrameSelected(position);
        // A full redraw is used because the old selected row is not tracked separately.
        notifyDataSetChanged();
    }

    /**
     * setFrames leaves selectedPosition unchanged, so the same index stays marked in a new list.
     */
    public void setFrames(ArrayList<Integer> frames) {
        this.frames = frames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView frameImage;
        AppCompatImageView selectedIcon;
        RelativeLayout container;

        FrameViewHolder(View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.ivFrame);
            selectedIcon = itemView.findViewById(R.id.ivSelected);
            container = itemView.findViewById(R.id.rlMain);
        }
    }
}
