/*
 * Lists texture images, passed as Integer resource ids to Glide, and shows a selection icon only
 * on the row at selectedPosition. A tap on the image stores the position, reports it through the
 * option listener's onTextureSelected and redraws every row, which moves the icon to the tapped
 * texture.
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
import com.sg.renvomex.listeners.OptionSelectListener;

import java.util.ArrayList;

public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.TextureViewHolder> {

    private Context context;
    private OptionSelectListener listener;
    private ArrayList<Integer> textures;
    /**
     * -1 means no texture is chosen, so no icon shows until a tap. Public, so callers can preset
     * or clear the choice.
     */
    public int selectedPosition = -1;

    public TextureAdapter(Context context, OptionSelectListener listener) {
        this.textures = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TextureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_texture, parent, false);
        return new TextureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TextureViewHolder holder, int position) {


        // Both branches set the visibility so that a recycled row never keeps another row's icon.
        if (selectedPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // Glide treats an Integer passed to load as a resource id, so each textures entry must
        // name a drawable resource.
        Glide.with(context)
                .load(textures.get(position))
                .into(holder.textureImage);
        holder.textureImage.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        selectedPosition = position;
        listener.onTextureSelected(position);
        // A full redraw is used because the old selected row is not stored and has to lose its
        // icon.
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference with the caller's list. selectedPosition is not reset.
     */
    public void setTextures(ArrayList<Integer> textures) {
        this.textures = textures;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return textures.size();
    }

    class TextureViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView textureImage;
        AppCompatImageView selectedIcon;

        TextureViewHolder(View itemView) {
            super(itemView);
            textureImage = itemView.findViewById(R.id.ivTexture);
            selectedIcon = itemView.findViewById(R.id.ivSelected);
        }
    }
}
