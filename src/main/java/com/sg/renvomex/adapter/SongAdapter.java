/*
 * Lists songs with their title and duration and tracks one playing row in playingPosition. Tapping
 * a row makes it the playing row, reports its path and duration to the song listener and redraws,
 * which shows that row's Set button and pause icon. Tapping Set reports only the path through
 * onSongSet.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.SongDetail;
import com.sg.renvomex.listeners.SongSelectListener;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private Context context;
    private SongSelectListener listener;
    private ArrayList<SongDetail> songs;

    /**
     * -1 means no song is playing, since it never equals a valid position.
     */
    private int playingPosition = -1;

    public SongAdapter(Context context, SongSelectListener listener) {
        this.songs = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
        return new SongViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {

        // The playing row gets the Set button, a pause icon and aqva-coloured text. Every other
        // row is reset to GONE, the music icon and white, so recycled rows never keep that look.
        if (playingPosition == position) {
            holder.setButton.setVisibility(View.VISIBLE);
            holder.musicIcon.setImageResource(R.drawable.ic_pause);
            holder.durationText.setTextColor(context.getResources().getColor(R.color.aqva_color));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.aqva_color));
        } else {
            holder.setButton.setVisibility(View.GONE);
            holder.musicIcon.setImageResource(R.drawable.ic_reselect_music);
            holder.durationText.setTextColor(context.getResources().getColor(R.color.white));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
        }

        // The stored duration is a string parsed as a long number of seconds. Text that is not
        // numeric makes Long.parseLong throw NumberFormatException during the bind.
        holder.durationText.setText(formatDuration(Long.parseLong(songs.get(position).getDuration())));

        holder.titleText.setText(songs.get(position).getTitle());
        holder.itemView.setOnClickListener(view -> onItemPlay(position, view));
        holder.setButton.setOnClickListener(view -> onSetButtonClick(position, view));
    }

    private void onItemPlay(int position, View view) {
        playingPosition = position;
        listener.onSongSelected(songs.get(position).getPath(), songs.get(position).getDuration());
        // The whole list is redrawn so the old playing row is reset and the new one is styled.
        notifyDataSetChanged();
    }

    private void onSetButtonClick(int position, View view) {
        // This also makes the row the playing one but, unlike onItemPlay, does not redraw. The
        // change appears on the next bind.
        playingPosition = position;
        listener.onSongSet(songs.get(position).getPath());
    }

    public void setSongs(ArrayList<SongDetail> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView titleText;
        AppCompatTextView durationText;
        AppCompatTextView setButton;
        AppCompatImageView musicIcon;

        SongViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvSongName);
            durationText = itemView.findViewById(R.id.tvDuration);
            setButton = itemView.findViewById(R.id.tvSet);
            musicIcon = itemView.findViewById(R.id.ivMusic);
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds and prints hours only when they are not
     * zero. For example, 3725 gives 1 h, 125 % 60 ... 2 min and 5 s, printed as 01:02:05, while
     * 125 prints as 02:05.
     */
    private String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;

        if (hours != 0)
            return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
        else
            return String.format("%02d:%02d", minutes, remainingSeconds);
    }

}
