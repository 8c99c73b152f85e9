/*
 * Shows a grid of gallery entries where position 0 is a camera tile and later positions show a
 * photo thumbnail with its album name. Binding loads images with Glide into the holder's thumbnail
 * view, and each tile click is sent to the ImageClickListener with its position.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AllImageModel;
import com.sg.renvomex.listeners.ImageClickListener;

import java.util.ArrayList;

public class AllImageAdapter extends RecyclerView.Adapter {

    private ImageClickListener listener;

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

    public AllImageAdapter(ArrayList<AllImageModel> models, Context context, ImageClickListener listener) {
        this.models = models;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the tile root's layout params from the XML are not
        // applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_gallery_directory_view, null);
        return new ViewHolder(v);
    }

    public void bindItemViewHolder(@NonNull ViewHolder holder, int position) {
        AllImageModel model = models.get(position);
        // A recycled holder may still show an earlier tile's image or a pending load, so the Glide
        // request on the view is cleared and the label emptied before binding.
        Glide.with(context).clear(holder.ivGalleryPlaceholder);
        holder.tvImageName.setText(null);

        // The first item is the camera tile.
        if (position == 0) {
            holder.ivCamera.setVisibility(View.VISIBLE);
        } else {
            // Entries that are null or not photos get neither a thumbnail nor a label beyond the
            // clearing above.
            if (model != null && model.isPhoto()) {
                // Glide loads from the file's absolute path asynchronously and puts the result
                // into the thumbnail cleared above.
                Glide.with(context).load(model.getFile().getAbsoluteFile()).into(holder.ivGalleryPlaceholder);
                holder.tvImageName.setText(model.getAlbumName());
                holder.ivCamera.setVisibility(View.GONE);
            }
        }
        holder.llMain.setOnClickListener(view -> handleItemClick(model, position, view));
    }

    /**
     * A null entry ignores the click; otherwise only the position reaches the listener, so the
     * receiver has to look the entry up itself.
     */
    private void handleItemClick(AllImageModel model, int position, View view) {
        if (model != null) {
            listener.onImageClick(position);
        }
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llMain)
        LinearLayout llMain;
        @BindView(R.id.ivGalleryPlaceholder)
        AppCompatImageView ivGalleryPlaceholder;
        @BindView(R.id.tvImageName)
        AppCompatTextView tvImageName;
        @BindView(R.id.ivCamera)
        AppCompatImageView ivCamera;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
