/*
 * Shows a list of image paths as thumbnails in a RecyclerView. Each row is an item_selected_images
 * view whose image Glide loads from the path, and setImages swaps the whole list and redraws all
 * rows.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sg.renvomex.R;

import java.util.ArrayList;

public class SelectedImagePathAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 before setImages is called.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private Context context;

    public SelectedImagePathAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateViewHolder, so the cast to ImageViewHolder holds.
        fillViewHolder((ImageViewHolder) holder,position);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{

        AppCompatImageView image;

        ImageViewHolder(View itemView) {

            super(itemView);

            image = itemView.findViewById(R.id.ivImages);
        }
    }

    public ImageViewHolder inflateViewHolder(ViewGroup parent, int type){

        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_images,parent,false);
        return new ImageViewHolder(view);
    }

    public void fillViewHolder(ImageViewHolder holder, int position){

        // Glide loads the file asynchronously into the row's image.
        Glide.with(context).load(imagePaths.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public void setImages(ArrayList<String> images) {
        // The caller's list is kept by reference, not copied, so later changes to it need another
        // notify before they show.
        this.imagePaths = images;
        notifyDataSetChanged();
    }

}
