/*
 * Shows a reorderable strip of image thumbnails, each loaded with Glide from its model's image
 * path and given a white background when the model's select flag is set. Taps, long presses and
 * delete taps change nothing here; they are forwarded to the action and long-click listeners,
 * which handle selection, removal, swapping and dragging. A new list can arrive two ways:
 * setImages only redraws, while updateImages also hands the same list to the data listener first.
 * The view holder answers drag start and end by switching the highlight, the zoom animation and
 * the delete button's visibility.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AdjustImageModel;
import com.sg.renvomex.touch.AdjustImageDataListener;
import com.sg.renvomex.touch.AdjustImageItemListener;
import com.sg.renvomex.touch.AdjustImageLongClickListener;
import com.sg.renvomex.touch.ItemSelectionCallback;
import com.sg.renvomex.listeners.AdjustImageActionListener;

import java.util.ArrayList;

public class AdjustImageAdapter extends RecyclerView.Adapter<AdjustImageAdapter.AdjustImageViewHolder> implements AdjustImageItemListener {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any list is given. The setters replace this
     * reference with the caller's list rather than copying its contents.
     */
    private ArrayList<AdjustImageModel> images;
    private AdjustImageLongClickListener longClickListener;
    private AdjustImageActionListener actionListener;
    private AdjustImageDataListener dataListener;

    /**
     * Both animations are loaded once in the constructor and shared by every holder, so each drag
     * reuses the same two Animation objects.
     */
    Animation zoomInAnimation;
    Animation zoomOutAnimation;


    public AdjustImageAdapter(Context context, AdjustImageLongClickListener longClickListener, AdjustImageDataListener dataListener, AdjustImageActionListener actionListener) {
        this.images = new ArrayList<>();
        this.context = context;
        this.longClickListener = longClickListener;
        this.dataListener = dataListener;
        this.actionListener = actionListener;

        zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoomin);
        zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoomout);
    }

    @Override
    public AdjustImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_adjust_image, parent, false);
        return new AdjustImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdjustImageViewHolder holder, int position) {

        Glide.with(context)
                .load(images.get(position).getImagePath())
                .into(holder.imageView);

        // The highlight follows only the model's select flag. The else branch matters because
        // holders are recycled and would otherwise keep an earlier row's white background.
        if (images.get(position).isSelect()) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is left to the action listener. This adapter changes no state itself,
                // so the highlight moves only after the list is rebound.
                actionListener.selectImage(position);
            }
        });
        // The drag is started through the long-click listener, and onItemLongClick returns false,
        // which leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(holder, view));

        holder.deleteButton.setOnClickListener(view -> onDeleteClick(position, view));
    }

    private boolean onItemLongClick(AdjustImageViewHolder holder, View view) {
        longClickListener.startDrag(holder);
        return false;
    }

    private void onDeleteClick(int position, View view) {
        actionListener.removeImage(position);
    }

    public void setImages(ArrayList<AdjustImageModel> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Unlike setImages, this also passes the new list to the data listener before redrawing, so
     * that listener sees the same list the adapter now shows.
     */
    public void updateImages(ArrayList<AdjustImageModel> images) {
        this.images = images;
        dataListener.setImages(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void removeItem(int position) {
    }

    /**
     * Receives the from and to positions of a drag step and delegates the swap to the action
     * listener. No notify call is made here.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        actionListener.swapImages(fromPosition, toPosition);
    }

    class AdjustImageViewHolder extends RecyclerView.ViewHolder implements ItemSelectionCallback {

        AppCompatImageView imageView;
        AppCompatImageView deleteButton;
        ConstraintLayout container;

        AdjustImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            container = itemView.findViewById(R.id.clAdjustImage);
        }

        /**
         * During a drag the row is forced white and the delete button is set to GONE, so the
         * button also gives up its layout space.
         */
        @Override
        public void onDragStart() {
            container.setBackgroundColor(context.getResources().getColor(R.color.white));
            itemView.setAnimation(zoomInAnimation);
            deleteButton.setVisibility(View.GONE);
        }

        /**
         * Resets to transparent whatever the model's select flag is. A selected row gets its white
         * background back on its next bind.
         */
        @Override
        public void onDragEnd() {
            container.setBackgroundColor(Color.TRANSPARENT);
            itemView.setAnimation(zoomOutAnimation);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }
}
