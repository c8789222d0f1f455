/*
 * Camera entry of the input panel: it reuses the shared image-picking flow with the camera pick
 * type, and each captured photo is sent as a picture message.
 */
package com.ralmerex.imkit.session.actions;

import com.ch.spim.R;

import java.io.File;

/**
 * 拍摄
 * <p></p>
 */
public class CameraAction extends PickImageAction {

    public CameraAction() {
        super(R.drawable.czyim_message_plus_video_selector, R.string.input_panel_camera, true);
    }

    @Override
    protected int onPickType() {
        return PICK_TYPE_CAMERA;
    }

    @Override
    protected void onPicked(File origfile, File file) {
        sendImageFile(origfile, file);
    }
}
