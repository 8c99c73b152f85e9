/*
 * Bundles four strings (description, button text, store URL and logo) with one boolean and passes
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * the fields in the same order, four strings and then one byte, and that order must stay in step.
 */
package com.sg.renvomex.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable {

    private String description;
    private String buttonText;
    private String playStoreUrl;
    private String appLogo;
    private boolean isStatusChanged;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    /**
     * Reads the isStatusChanged field, which setIsSuspended writes; no other setter changes it.
     */
    public boolean getIsSuspended() {
        return isStatusChanged;
    }

    public void setIsSuspended(boolean isStatusChanged) {
        this.isStatusChanged = isStatusChanged;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.buttonText);
        dest.writeString(this.playStoreUrl);
        dest.writeString(this.appLogo);
        // Written as a single byte, 1 or 0, matching readByte in the constructor.
        dest.writeByte((byte) (this.isStatusChanged ? 1 : 0));
    }

    /**
     * Leaves all strings null and the flag false until setters run.
     */
    public ChangeStatus() {
    }

    protected ChangeStatus(Parcel in) {
        this.description = in.readString();
        this.buttonText = in.readString();
        this.playStoreUrl = in.readString();
        this.appLogo = in.readString();
        // Any non-zero byte reads as true.
        this.isStatusChanged = in.readByte() != 0;
    }

    /**
     * Parcel.readParcelable uses this, as AdDataResponse does, to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ChangeStatus> CREATOR = new Parcelable.Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel source) {
            return new ChangeStatus(source);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };
}
