/*
 * Request codes that the input-panel actions pass to makeRequestCode and match in
 * onActivityResult.
 */
package com.ralmerex.imkit.session.actions;

/**
 * Request code
 * <p/>
 */
public class RequestCode {

    public static final int REQUEST_IMAGE = 1;

    public static final int REQUEST_CAMERA = 2;

    public static final int REQUEST_FILE = 3;  // 选择文件

    public static final int PICK_IMAGE = 4;  // 选择图片

    public static final int PICK_VIDEO = 5;  // 录视频
}
