/*
 * Parcelable holder for a list of AdsOfThisCategory. writeTypedList and createTypedArrayList are a
 * matched pair, and each entry is written and read through AdsOfThisCategory's own parcel code.
 */
package com.sg.renvomex.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdData implements Parcelable {

    private List<AdsOfThisCategory> adsOfThisCategory;

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(this.adsOfThisCategory);
    }

    public AdData() {
    }

    protected AdData(Parcel in) {
        this.adsOfThisCategory = in.createTypedArrayList(AdsOfThisCategory.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel source) {
            return new AdData(source);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };
}
