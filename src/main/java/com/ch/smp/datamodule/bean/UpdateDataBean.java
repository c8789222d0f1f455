/*
 * Update information that Gson fills from JSON and that Parcelable lets travel inside an Intent or
 * Bundle. writeToParcel writes the six string fields in a fixed order, and the protected
 * constructor reads them back in that same order. CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package com.ch.smp.datamodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 新版本信息
 */
public class UpdateDataBean implements Parcelable {

    @Expose
    @SerializedName("versionName")
    private String versionName;
    @Expose
    @SerializedName("remark")
    private String remark;
    @Expose
    @SerializedName("createTimeStr")
    private String createTimeStr;
    /**
     * "1"为强制更新
     */
    @Expose
    @SerializedName("isForceUp")
    private String isForceUp;
    @Expose
    @SerializedName("downloadPath")
    private String downloadPath;
    @Expose
    @SerializedName("fileName")
    private String fileName;

    /**
     * The no-argument form lets Gson and plain code build instances without going through a
     * Parcel.
     */
    public UpdateDataBean() {
    }

    /**
     * The order must match writeToParcel exactly; swapping two reads would put, say, the remark
     * into versionName.
     */
    protected UpdateDataBean(Parcel in) {
        versionName = in.readString();
        remark = in.readString();
        createTimeStr = in.readString();
        isForceUp = in.readString();
        downloadPath = in.readString();
        fileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionName);
        dest.writeString(remark);
        dest.writeString(createTimeStr);
        dest.writeString(isForceUp);
        dest.writeString(downloadPath);
        dest.writeString(fileName);
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static field; newArray gives typed arrays for parceled
     * lists.
     */
    public static final Creator<UpdateDataBean> CREATOR = new Creator<UpdateDataBean>() {
        @Override
        public UpdateDataBean createFromParcel(Parcel in) {
            return new UpdateDataBean(in);
        }

        @Override
        public UpdateDataBean[] newArray(int size) {
            return new UpdateDataBean[size];
        }
    };

    public String getVersionName() {
        return versionName;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getIsForceUp() {
        return isForceUp;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getFileName() {
        return fileName;
    }
}
