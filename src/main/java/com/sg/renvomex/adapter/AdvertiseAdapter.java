/*
 * Shows advertised apps as rows with a logo and name, and leaves row clicks to a subclass through
 * the abstract onAdClick. RecyclerView's create and bind callbacks forward to createItemViewHolder
 * and bindItemViewHolder, which read the shared ads list; setAds swaps that list.
 */
package com.sg.renvomex.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AdsOfThisCategory;
import com.sg.renvomex.utils.AdUtils;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter {

    protected Activity activity;
    /**
     * Stored as given, not copied; the item count and each bound item are read from it.
     */
    List<AdsOfThisCategory> ads;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AdvertiseAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it here.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new MyViewHolder(v);
    }

    public void bindItemViewHolder(MyViewHolder holder, int position) {
        final AdsOfThisCategory item = ads.get(position);

        AdUtils.loadAppLogoAndName(holder.ivAdvAppIcon, item.getAppLogo(), item.getAppName(), holder.tvAdvAppName, activity);

        // The listener captures this bind's position and item, so a click reports the values from
        // the holder's most recent bind.
        holder.rlAppAdv.setOnClickListener(view -> onAdClick(position, item));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }


    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        // Every row is rebound, since the old and new lists are not compared.
        this.notifyDataSetChanged();
    }

    public abstract void onAdClick(int position, AdsOfThisCategory item);


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAdvAppIcon)
        AppCompatImageView ivAdvAppIcon;
        @BindView(R.id.tvAdvAppName)
        AppCompatTextView tvAdvAppName;
        @BindView(R.id.rlAppAdv)
        RelativeLayout rlAppAdv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
