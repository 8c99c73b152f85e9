/*
 * Shows a row of frame images given as Integer values that Glide loads, marks one as selected and
 * reports taps. selectedIndex is the shared state: fillViewHolder draws the selected row with
 * 5-pixel padding and every other row with 20. onFrameClick updates the index, tells the
 * VideoFilterSelectListener the position and redraws every row.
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
import com.sg.renvomex.listeners.VideoFilterSelectListener;

import java.util.ArrayList;

public class VideoFilterAdapter extends RecyclerView.Adapter {

    /**
     * Passed to Glide.load, which treats an Integer as a resource id.
     */
    private ArrayList<Integer> frames = new ArrayList<>();

    private Context context;
    private VideoFilterSelectListener listener;

    /**
     * Starts at 0, so the first frame shows as selected before any tap.
     */
    public int selectedIndex = 0;

    public VideoFilterAdapter(Context context, VideoFilterSelectListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((FrameViewHolder) holder,position);
    }

    class FrameViewHolder extends RecyclerView.ViewHolder{

        AppCompatImageView preview, selectedMark;
        RelativeLayout container;

        FrameViewHolder(View itemView) {

            super(itemView);

            preview = itemView.findViewById(R.id.ivFrame);
            selectedMark = itemView.findViewById(R.id.ivSelected);
            container = itemView.findViewById(R.id.rlMain);
        }
    }

    public FrameViewHolder inflateViewHolder(ViewGroup parent, int type){

        View view = LayoutInflater.from(context).inflate(R.layout.item_frames,parent,false);
        return new FrameViewHolder(view);
    }

    public void fillViewHolder(FrameViewHolder holder, int position){

        holder.preview.setBackground(context.getResources().getDrawable(R.drawable.drawable_gif_bg));
        holder.preview.setBackgroundColor(context.getResources().getColor(R.color.mat_black));

        // setPadding takes pixels, so the selected frame keeps a 5-pixel inset and shows larger
        // than the others at 20.
        if (selectedIndex == position) holder.container.setPadding(5,5,5,5);
        else holder.container.setPadding(20,20,20,20);

        Glide.with(context).load(frames.get(position)).into(holder.preview);

        // The position is captured at bind time. onFrameClick's full redraw rebinds each row, so
        // the captured values stay current after taps.
        holder.itemView.setOnClickListener(v -> onFrameClick(position, v));
    }

    private void onFrameClick(int position, View v) {
        selectedIndex = position;

        // The listener hears the new index before the rows are redrawn.
        listener.onFilterSelected(position);

        // Rebinding every row clears the old row's padding as well as setting the new one's.
        notifyDataSetChanged();
    }

    public void setFrames(ArrayList<Integer> frames) {
        // Kept by reference; selectedIndex keeps its value across a new list.
        this.frames = frames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

}
