/*
 * Pages through image models as full views, inflating one page per position and loading its image
 * with Glide. Each page's root view is also the key object that instantiateItem returns. That is
 * why isViewFromObject compares by identity and destroyItem casts the object back to a View to
 * remove it.
 */
package com.sg.renvomex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AdjustImageModel;

import java.util.ArrayList;

public class AdjustImagePagerAdapter extends PagerAdapter {


    protected Context context;
    private ArrayList<AdjustImageModel> images;

    public AdjustImagePagerAdapter(Context context, ArrayList<AdjustImageModel> images) {
        this.context = context;
        this.images = images;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_adjust_image_view, container, false);
        loadImage(itemView, position);
        // The page is inflated with attachToRoot false and then added by hand, so this add pairs
        // with the removeView call in destroyItem.
        container.addView(itemView);

        return itemView;
    }

    private void loadImage(View itemView, int position) {

        AppCompatImageView adjustImageView = itemView.findViewById(R.id.ivAdjustImageView);
        Glide.with(context).load(images.get(position).getImagePath())
                .into(adjustImageView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    /**
     * Only swaps the list reference. Nothing here tells the pager to recount its pages.
     */
    public void setImages(ArrayList<AdjustImageModel> images) {
        this.images = images;
    }
}
