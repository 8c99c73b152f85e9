/*
 * Shows gallery photos as a grid where a selected photo gets a filled marker and a count label
 * taken from its model. Binding reads each AllImageModel's selection flag and count, loads its
 * image with Glide, and reports clicks by position and model id to the GalleryImageClickListener;
 * setModels replaces the list and redraws every item.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AllImageModel;
import com.sg.renvomex.listeners.GalleryImageClickListener;

import java.util.ArrayList;

public class AllImageDataAdapter extends RecyclerView.Adapter {

    private GalleryImageClickListener listener;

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

    public AllImageDataAdapter(ArrayList<AllImageModel> models, Context context, GalleryImageClickListener listener) {
        this.models = models;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout params from the XML are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_gallery_view, null);
        return new ViewHolder(v);
    }

    public void bindItemViewHolder(@NonNull ViewHolder holder, int position) {
        final AllImageModel model = models.get(position);
        // A null entry skips all binding and click wiring.
        if (model != null) {
            // Both branches set the badge visibility and the marker image, so a recycled holder
            // never keeps the previous item's selection state.
            if (model.isSelected()) {
                holder.tvSelectionCount.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageResource(R.drawable.item_selection_bg);
                // The count goes through String.valueOf because passing the int straight to
                // setText would be read as a string resource id.
                holder.tvSelectionCount.setText(String.valueOf(model.getSelectionCount()));
            } else {
                holder.tvSelectionCount.setVisibility(View.GONE);
                holder.ivSelected.setImageResource(R.drawable.item_selection_bg_transparent);
            }
            // The first item uses the camera placeholder.
            if (model.isPhoto() && position != 0) {
                // Photos past position 0 show the picture placeholder while loading; position 0
                // and non-photo entries show the camera icon instead, though Glide still loads
                // their image path.
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_picture_placeholde)).load(model.getImagePath()).into(holder.ivGalleryPlaceholder);
            } else {
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_camera)).load(model.getImagePath()).into(holder.ivGalleryPlaceholder);
            }
            // The listener captures this bind's position and model.
            holder.llMain.setOnClickListener(view -> handleItemClick(position, model, view));
        }
    }

    private void handleItemClick(int position, AllImageModel model, View view) {
        listener.onImageClick(position, model.getId());
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivGalleryPlaceholder)
        AppCompatImageView ivGalleryPlaceholder;
        @BindView(R.id.tvSelectionCount)
        AppCompatTextView tvSelectionCount;
        @BindView(R.id.ivSelected)
        AppCompatImageView ivSelected;
        @BindView(R.id.llMain)
        RelativeLayout llMain;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setModels(ArrayList<AllImageModel> models) {
        // The list is stored as given and every item rebinds, which picks up new selection flags
        // and counts.
        this.models = models;
        this.notifyDataSetChanged();
    }
}
