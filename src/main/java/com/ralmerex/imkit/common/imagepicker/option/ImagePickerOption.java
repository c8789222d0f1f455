/*
 * Serializable picker settings carried in the Intent to ImagePickerActivity; every setter returns
 * this so calls chain, as in new ImagePickerOption().setMultiMode(false).setSelectMax(1).
 */
package com.ralmerex.imkit.common.imagepicker.option;

import java.io.Serializable;

/**
 * 选图参数
 */
public class ImagePickerOption implements Serializable {

    public enum PickType {
        /**
         * 只选图片
         */
        Image
    }

    private boolean crop = false; //是否裁剪（不提供裁剪，总按原图返回）
    /**
     * When true, the gallery chooser also offers the camera, and a photo taken there is returned
     * when no gallery image comes back.
     */
    private boolean showCamera = false; //是否同时提供拍照
    private PickType pickType = PickType.Image;
    private boolean multiMode = true; //是否多选
    /**
     * ImagePickerActivity lets the gallery return several images only when multiMode is true and
     * this is above 1, and keeps at most this many results.
     */
    private int selectMax = 9; //最多选几张

    public ImagePickerOption setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getSelectMax() {
        return selectMax;
    }
}
