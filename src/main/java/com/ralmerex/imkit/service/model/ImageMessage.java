/*
 * Describes a picture message: its id, name, pixel size, byte size and a base64 thumbnail. Each
 * field has a plain getter and setter.
 */
package com.ralmerex.imkit.service.model;

import java.io.Serializable;

/**
 * 图片内容消息
 */
public class ImageMessage implements Serializable {
    /**
     * The string fields start as empty strings, so the getters return null only if a setter was
     * given null.
     */
    private String ImgId = ""; //图片id
    private String ImgName = ""; //图片名称
    private int Height; //高
    private int Width; //宽
    /**
     * This is the picture's size in bytes, not a pixel count.
     */
    private int ImgLength; //图片大小
    /**
     * This holds the thumbnail image itself as base64 text, not a path or a link.
     */
    private String Base64String = ""; //缩略图内容

    public String getImgId() {
        return ImgId;
    }

    public void setImgId(String imgId) {
        ImgId = imgId;
    }

    public String getImgName() {
        return ImgName;
    }

    public void setImgName(String imgName) {
        ImgName = imgName;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getImgLength() {
        return ImgLength;
    }

    public void setImgLength(int imgLength) {
        ImgLength = imgLength;
    }

    public String getBase64String() {
        return Base64String;
    }

    public void setBase64String(String base64String) {
        Base64String = base64String;
    }
}
