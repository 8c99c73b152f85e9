/*
 * Shows a list of photo thumbnails, each with a delete icon whose click reports the item's
 * position to the SelectedImageRemoveListener. The list is read on every bind and count, and
 * setModels swaps it and rebinds all items.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AllImageModel;
import com.sg.renvomex.listeners.SelectedImageRemoveListener;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter {

    private SelectedImageRemoveListener listener;

    private Context context;
    private ArrayList<AllImageModel> models;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SelectedImageAdapter(ArrayList<AllImageModel> models, Context context, SelectedImageRemoveListener listener) {
        this.models = models;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent leaves the item root's XML layout params unapplied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_selected_view, null);
        return new ViewHolder(v);
    }

    public void bindItemViewHolder(@NonNull ViewHolder holder, int position) {
        final AllImageModel model = models.get(position);
        // Null entries get no image and no delete listener.
        if (model != null) {
            // Glide loads the path asynchronously and shows the picture placeholder meanwhile,
            // replacing whatever a recycled holder displayed.
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_picture_placeholde)).load(model.getImagePath()).into(holder.ivGalleryPlaceholder);
            // Only the delete icon is clickable, and it captures the position of this bind, so
            // after a removal the other items must be rebound before their positions are right
            // again.
            holder.ivDelete.setOnClickListener(view -> handleDeleteClick(position, view));
        }
    }

    private void handleDeleteClick(int position, View view) {
        // Removal is left to the listener; this adapter's list changes only through setModels.
        listener.onSelectedImageRemoved(position);
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivGalleryPlaceholder)
        AppCompatImageView ivGalleryPlaceholder;
        @BindView(R.id.ivDelete)
        AppCompatImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setModels(ArrayList<AllImageModel> models) {
        // The new list replaces the old reference and every item rebinds, which also refreshes the
        // positions captured by the delete listeners.
        this.models = models;
        this.notifyDataSetChanged();
    }
}
