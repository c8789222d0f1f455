/*
 * Holds one advert read by Gson from the discover feed and turns it into a menu entry, so tapping
 * an advert reuses the menu-opening path.
 */
package com.ch.smp.ui.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 发现页广告
 */
public class DiscoverADBean {

    @Expose
    @SerializedName("imgPath")
    private String imgPath;
    @Expose
    @SerializedName("linkUrl")
    private String linkUrl;
    @Expose
    @SerializedName("title")
    private String title;

    public String getImgPath() {
        return imgPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 转为网页菜单，点击广告时按菜单打开链接
     */
    public DiscoverMenuNameBean convertMenu() {
        DiscoverMenuNameBean menu = new DiscoverMenuNameBean();
        // The link doubles as the menu id, so DiscoverMenuNameBean.equals treats two adverts with
        // the same link as the same menu.
        menu.setMenuId(linkUrl);
        menu.setMenuType("0");
        menu.setUrl(linkUrl);
        menu.setMenuName_cn(title);
        menu.setMenuName_en(title);
        return menu;
    }
}
