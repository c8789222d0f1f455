/*
 * Describes one discover menu entry as sent by the server, read by Gson and passed between screens
 * as a Parcelable of ten strings. Identity rests only on menuId: equals and hashCode ignore the
 * names, URL, type and message count, so list lookups and hash sets treat entries with the same id
 * as one menu.
 */
package com.ch.smp.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 发现页菜单（功能模块）
 */
public class DiscoverMenuNameBean implements Parcelable {

    @Expose
    @SerializedName("menuId")
    private String menuId;
    @Expose
    @SerializedName("menuName_cn")
    private String menuName_cn;
    @Expose
    @SerializedName("menuName_en")
    private String menuName_en;
    @Expose
    @SerializedName("menuCode")
    private String menuCode;
    @Expose
    @SerializedName("menuType")
    private String menuType;
    @Expose
    @SerializedName("menuIcon")
    private String menuIcon;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("modelId")
    private String modelId;
    @Expose
    @SerializedName("modelVersion")
    private String modelVersion;
    @Expose
    @SerializedName("msgCount")
    private String msgCount;

    public DiscoverMenuNameBean() {
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them; a new field must go at
     * the same position in both methods, or every later field shifts.
     */
    protected DiscoverMenuNameBean(Parcel in) {
        menuId = in.readString();
        menuName_cn = in.readString();
        menuName_en = in.readString();
        menuCode = in.readString();
        menuType = in.readString();
        menuIcon = in.readString();
        url = in.readString();
        modelId = in.readString();
        modelVersion = in.readString();
        msgCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuId);
        dest.writeString(menuName_cn);
        dest.writeString(menuName_en);
        dest.writeString(menuCode);
        dest.writeString(menuType);
        dest.writeString(menuIcon);
        dest.writeString(url);
        dest.writeString(modelId);
        dest.writeString(modelVersion);
        dest.writeString(msgCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel when unpacking this type, including the nested list and data
     * field of DiscoverCategoryNameBean.
     */
    public static final Creator<DiscoverMenuNameBean> CREATOR = new Creator<DiscoverMenuNameBean>() {
        @Override
        public DiscoverMenuNameBean createFromParcel(Parcel in) {
            return new DiscoverMenuNameBean(in);
        }

        @Override
        public DiscoverMenuNameBean[] newArray(int size) {
            return new DiscoverMenuNameBean[size];
        }
    };

    public String getMenuId() {
        return menuId;
    }

    /**
     * Also used by DiscoverADBean.convertMenu, which puts the advert link here.
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName_cn() {
        return menuName_cn;
    }

    public void setMenuName_cn(String menuName_cn) {
        this.menuName_cn = menuName_cn;
    }

    public String getMenuName_en() {
        return menuName_en;
    }

    public void setMenuName_en(String menuName_en) {
        this.menuName_en = menuName_en;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * 同一菜单以menuId判断（我的应用的增删、与最新菜单比对）
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiscoverMenuNameBean)) {
            return false;
        }
        String otherId = ((DiscoverMenuNameBean) o).menuId;
        // Two null ids count as equal. For example, two entries with menuId "m1" but different
        // URLs compare equal, so contains or remove with a freshly loaded copy still finds the
        // stored entry.
        return menuId == null ? otherId == null : menuId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals so the two stay consistent; changing menuId with
        // setMenuId while the object is in a HashSet or is a HashMap key would lose it there.
        return menuId == null ? 0 : menuId.hashCode();
    }
}
