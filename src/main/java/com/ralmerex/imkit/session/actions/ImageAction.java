/*
 * Album entry of the input panel: it reuses the shared image-picking flow with the gallery pick
 * type and multi-select on, and each chosen image is sent as a picture message.
 */
package com.ralmerex.imkit.session.actions;

import com.ch.spim.R;

import java.io.File;

/**
 * 处理照片
 * <p></p>
 */
public class ImageAction extends PickImageAction {

    public ImageAction() {
        super(R.drawable.czy_im_message_plus_photo_selector, R.string.input_panel_photo, true);
    }

    @Override
    protected int onPickType() {
        return PICK_TYPE_IMAGE;
    }

    @Override
    protected void onPicked(File origfile, File file) {
        sendImageFile(origfile, file);
    }
}
