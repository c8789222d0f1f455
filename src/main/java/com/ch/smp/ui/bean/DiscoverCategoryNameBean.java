/*
 * Carries one discover category with its localized names and its menus. Gson fills it from server
 * JSON, and it moves between screens as a Parcelable. The constructor taking a Parcel and
 * writeToParcel must handle the same fields in the same order. The extra data field rides along in
 * the parcel but has no Gson annotations.
 */
package com.ch.smp.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发现页分类及其菜单
 */
public class DiscoverCategoryNameBean implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("categoryName_cn")
    private String categoryName_cn;
    @Expose
    @SerializedName("categoryName_en")
    private String categoryName_en;
    @Expose
    @SerializedName("menuList")
    private List<DiscoverMenuNameBean> menuList;
    /**
     * 当前点击或待更新的菜单，只在页面间传递，不属于服务器数据
     */
    private DiscoverMenuNameBean data;

    public DiscoverCategoryNameBean() {
    }

    protected DiscoverCategoryNameBean(Parcel in) {
        id = in.readString();
        categoryName_cn = in.readString();
        categoryName_en = in.readString();
        // createTypedArrayList returns null when a null list was written, so menuList can still be
        // null after a round trip; callers should not assume a list.
        menuList = in.createTypedArrayList(DiscoverMenuNameBean.CREATOR);
        // Uses the menu class's loader so the nested parcelable can be found; data is read last
        // because writeToParcel writes it last.
        data = in.readParcelable(DiscoverMenuNameBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(categoryName_cn);
        dest.writeString(categoryName_en);
        dest.writeTypedList(menuList);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild instances taken from an Intent or Bundle.
     */
    public static final Creator<DiscoverCategoryNameBean> CREATOR = new Creator<DiscoverCategoryNameBean>() {
        @Override
        public DiscoverCategoryNameBean createFromParcel(Parcel in) {
            return new DiscoverCategoryNameBean(in);
        }

        @Override
        public DiscoverCategoryNameBean[] newArray(int size) {
            return new DiscoverCategoryNameBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCategoryName_cn() {
        return categoryName_cn;
    }

    public void setCategoryName_cn(String categoryName_cn) {
        this.categoryName_cn = categoryName_cn;
    }

    public String getCategoryName_en() {
        return categoryName_en;
    }

    public void setCategoryName_en(String categoryName_en) {
        this.categoryName_en = categoryName_en;
    }

    public List<DiscoverMenuNameBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<DiscoverMenuNameBean> menuList) {
        this.menuList = menuList;
    }

    public DiscoverMenuNameBean getData() {
        return data;
    }

    public void setData(DiscoverMenuNameBean data) {
        this.data = data;
    }
}
