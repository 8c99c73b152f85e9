/*
 * Shows a list of videos in a RecyclerView and turns taps and long presses into calls on a
 * VideoSelectionListener. The adapter never flips a video's selected flag itself. Every toggle
 * goes through listener.onVideoSelectionToggled, and the row reads isSelected again on its next
 * bind, so the mark only appears once the listener updates the model and the row is rebound. A
 * long press switches on selectionMode, and after that plain taps toggle instead of opening;
 * unselectAll and deleteSelected switch it off again.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.VideoModel;
import com.sg.renvomex.listeners.VideoSelectionListener;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * While true, a tap toggles selection instead of reporting a click; it is public so callers
     * can read or reset it.
     */
    public boolean selectionMode = false;
    private boolean hasRemoved = false;
    /**
     * Starts empty so getItemCount returns 0 before setVideos is called.
     */
    private ArrayList<VideoModel> videos  = new ArrayList<>();

    private Context context;
    private VideoSelectionListener listener;

    public VideoAdapter(Context context, VideoSelectionListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((VideoViewHolder) holder,position);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{

        AppCompatImageView playButton, thumbnail,selectedMark;
        AppCompatTextView nameText, dateText;
        ConstraintLayout container;

        VideoViewHolder(View itemView) {

            super(itemView);
            playButton  = itemView.findViewById(R.id.ivPlay);
            thumbnail   = itemView.findViewById(R.id.ivVideoPreview);
            nameText    = itemView.findViewById(R.id.tvVideoName);
            dateText    = itemView.findViewById(R.id.tvVideoDate);
            selectedMark= itemView.findViewById(R.id.ivSelected);
            container   = itemView.findViewById(R.id.clMain);
        }
    }

    public VideoViewHolder inflateViewHolder(ViewGroup parent, int type){

        View view = LayoutInflater.from(context).inflate(R.layout.item_video_view,parent,false);
        return new VideoViewHolder(view);
    }

    public void fillViewHolder(VideoViewHolder holder, int position){

        // The click lambdas below capture this model object rather than the position, so a toggle
        // targets the video bound here.
        VideoModel video = videos.get(position);

        holder.nameText.setText(video.getVideoName());
        holder.dateText.setText(video.getVideoDate());

        Glide.with(context).load(video.getVideoBitmap()).into(holder.thumbnail);

        // Both branches set the mark and the background, because a recycled holder still shows
        // whatever the item it held before last set.
        if(video.isSelected()) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.black_transparent));
        }else {
            holder.selectedMark.setVisibility(View.INVISIBLE);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        holder.itemView.setOnClickListener(v -> onItemClick(video, holder, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(video, v));

    }

    private void onItemClick(VideoModel video, VideoViewHolder holder, View view) {
        // A plain click reports the adapter position as read at click time, so it reflects
        // removals made since the row was bound.
        if(selectionMode) listener.onVideoSelectionToggled(video);
        else listener.onVideoClicked(holder.getAdapterPosition());
    }

    private boolean onItemLongClick(VideoModel video, View view) {
        // The first long press enters selection mode and also toggles that item; later long
        // presses just toggle.
        if(!selectionMode) selectionMode = true;
        listener.onVideoSelectionToggled(video);
        // Returning true marks the long press as handled, so the view does not also fire a click.
        return true;
    }

    public void selectAll() {
        // Only unselected items are passed on, because the listener toggles; passing every item
        // would deselect the ones already chosen.
        for(int i=0;videos.size()>i;i++)
            if(!videos.get(i).isSelected()) listener.onVideoSelectionToggled(videos.get(i));
    }

    public void unselectAll() {

        // Only selected items are toggled off, and then selection mode ends.
        for(int i=0;videos.size()>i;i++)
            if(videos.get(i).isSelected()) listener.onVideoSelectionToggled(videos.get(i));

        selectionMode = false;

    }

    public void deleteSelected() {
        hasRemoved = false;
        // When an item is removed, i is stepped back so the item that slid into the freed slot is
        // checked next. For example, with selected items at 2 and 3, removing 2 moves the old 3 to
        // index 2, which is then examined.
        for(int i=0;videos.size()>i;i++) {
            if (videos.get(i).isSelected()) {
                removeAt(i);
                i--;
                hasRemoved = true;
            }
        }
        // A toast appears only when nothing was removed; selection mode is left either way.
        if (!hasRemoved) Toast.makeText(context, R.string.please_select_video_file, Toast.LENGTH_SHORT).show();
        selectionMode = false;
    }

    private void removeAt(int pos) {
        // The listener is told while the item is still in the list.
        listener.onVideoRemoved(videos.get(pos));

        videos.remove(pos);
        // The full refresh that follows the removal notice rebinds every row.
        notifyItemRemoved(pos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setVideos(ArrayList<VideoModel> videos) {
        // The caller's list is kept by reference, so deleteSelected later removes items from that
        // same list.
        this.videos = videos;
        notifyDataSetChanged();
    }
}
