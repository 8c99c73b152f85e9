/*
 * Carries a response of ad entries together with an error flag, a privacy URL and a ChangeStatus,
 * and passes them between Android components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.sg.renvomex.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdDataResponse implements Parcelable {

    private boolean isError = false;
    private List<AdData> data = null;
    private String privacyUrl="";
    private ChangeStatus changeStatus;

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    protected AdDataResponse(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isError = in.readByte() != 0;
        // Relies on AdData.CREATOR; a null list written by writeTypedList comes back as null here.
        data = in.createTypedArrayList(AdData.CREATOR);
        privacyUrl = in.readString();
        // ChangeStatus's class loader is passed so that its CREATOR can be found while
        // unparcelling; a null changeStatus reads back as null.
        changeStatus =in.readParcelable(ChangeStatus.class.getClassLoader());
    }

    public static final Creator<AdDataResponse> CREATOR = new Creator<AdDataResponse>() {
        @Override
        public AdDataResponse createFromParcel(Parcel in) {
            return new AdDataResponse(in);
        }

        @Override
        public AdDataResponse[] newArray(int size) {
            return new AdDataResponse[size];
        }
    };

    public boolean getIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }

    public List<AdData> getData() {
        return data;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }
    public AdDataResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isError ? 1 : 0));
        dest.writeTypedList(data);
        dest.writeString(privacyUrl);
        dest.writeParcelable(changeStatus, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
