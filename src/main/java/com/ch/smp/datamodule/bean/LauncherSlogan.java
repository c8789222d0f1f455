/*
 * Holds a launch slogan's five string fields, filled from JSON through Gson and passable between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR links the platform to that
 * constructor.
 */
package com.ch.smp.datamodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class LauncherSlogan implements Parcelable {

    @Expose private String sloganUrl;
    @Expose private String sloganId;
    @Expose private String linkUrl;
    @Expose private String ext;
    /**
     * duration is a string, so a caller using it as a time must parse it and handle null or
     * non-numeric text.
     */
    @Expose private String duration;

    public String getSloganUrl() {
        return sloganUrl;
    }

    public void setSloganUrl(String sloganUrl) {
        this.sloganUrl = sloganUrl;
    }

    public String getSloganId() {
        return sloganId;
    }

    public void setSloganId(String sloganId) {
        this.sloganId = sloganId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor exactly. A new field goes at the same position
     * in both, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sloganUrl);
        dest.writeString(this.sloganId);
        dest.writeString(this.linkUrl);
        dest.writeString(this.ext);
        dest.writeString(this.duration);
    }

    public LauncherSlogan() {
    }

    protected LauncherSlogan(Parcel in) {
        this.sloganUrl = in.readString();
        this.sloganId = in.readString();
        this.linkUrl = in.readString();
        this.ext = in.readString();
        this.duration = in.readString();
    }

    public static final Creator<LauncherSlogan> CREATOR = new Creator<LauncherSlogan>() {
        @Override
        public LauncherSlogan createFromParcel(Parcel source) {
            return new LauncherSlogan(source);
        }

        @Override
        public LauncherSlogan[] newArray(int size) {
            return new LauncherSlogan[size];
        }
    };
}
