/*
 * Shared flow for the album and camera entries. A click builds a picker option and, depending on
 * the subclass's pick type, launches either gallery selection or the photo taker for a result.
 * SendImageHelper turns the returned intent into files and calls back into the subclass's
 * onPicked. The subclasses shown then call sendImageFile, which checks the file and sends it with
 * sendImage. Subclasses supply onPickType and onPicked, and multiSelect comes from the
 * constructor.
 */
package com.ralmerex.imkit.session.actions;

import android.content.Intent;
import android.util.Log;

import com.ch.spim.R;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.imagepicker.ImagePickerLauncher;
import com.ralmerex.imkit.common.imagepicker.option.DefaultImagePickerOption;
import com.ralmerex.imkit.common.imagepicker.option.ImagePickerOption;
import com.ralmerex.imkit.common.util.file.AttachmentStore;
import com.ralmerex.imkit.common.util.file.FileUtil;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.helper.SendImageHelper;
import com.ralmerex.imkit.session.module.SessionType;

import java.io.File;

/**
 * 相册/拍照
 * <p/>
 */
public abstract class PickImageAction extends BaseAction {

    public static final String MIME_JPEG = "image/jpeg";
    /**
     * onPickType is compared against these two values; any other value launches nothing.
     */
    protected final int PICK_TYPE_IMAGE = 1;
    protected final int PICK_TYPE_CAMERA = 2;
    private boolean multiSelect = true;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File origfile, File file);

    protected abstract int onPickType();

    @Override
    public void onClick() {
        int requestCode = makeRequestCode(RequestCode.PICK_IMAGE);
        showSelector(requestCode, multiSelect);
    }

    private void showSelector(int requestCode, boolean bMultiSelect) {
        // The option allows the in-picker camera, images only, and at most 9 selections, with
        // multi mode following multiSelect; only the gallery branch uses it, since takePhoto is
        // not given the option.
        ImagePickerOption option = DefaultImagePickerOption
                .getInstance()
                .setShowCamera(true)
                .setPickType(ImagePickerOption.PickType.Image)
                .setMultiMode(bMultiSelect).setSelectMax(9);

        if (PICK_TYPE_IMAGE == onPickType()) {
            ImagePickerLauncher.selectImage(getActivity(), requestCode, option);
        } else if (PICK_TYPE_CAMERA == onPickType()) {
            ImagePickerLauncher.takePhoto(getActivity(), requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RequestCode.PICK_IMAGE:
                onPickImageActivityResult(requestCode, data);
                break;
            default:
                break;
        }
    }

    private void onPickImageActivityResult(int requestCode, Intent data) {
        // A null intent is reported with the picker error toast instead of being sent.
        if (data == null) {
            ToastHelper.showToastLong(getActivity(), R.string.picker_image_error);
            return;
        }
        sendImageAfterSelfImagePicker(data);
    }

    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File origfile, final File file, boolean isOrig) {
                onPicked(origfile, file);
            }
        });

    }

    /**
     * 发送文件
     *
     * @param file 文件
     */
    protected void sendImageFile(File origfile, File file) {
        if (file == null) {
            return;
        }
        // A missing or empty file is only logged, so the user sees no error.
        if (!file.exists() || file.length() == 0) {
            Log.e("ImageAction", "sendImageFile fail cause of file length 0 or audio permission denied");
            return;
        }
        sendImage(container.getTargetId(), container.sessionType, origfile, file);
    }

    /** Sends a picture under a new guid; also how a failed picture is resent (MessageListPanelEx). */
    public static void sendImage(String targetId, SessionType sessionType, File origfile, File file) {
        // One guid names both cache copies. For example, a processed file named a.png gives
        // guid.png from the processed file and guidlarge.png from the original. Both extensions
        // come from the processed file's name.
        String guid = CommonUtil.guid();
        String newpath = Constant.AUDIO_CACHE_PATH + guid + "." + FileUtil.getExtensionName(file.getName());
        AttachmentStore.copy(file.getAbsolutePath(), newpath);
        newpath = Constant.AUDIO_CACHE_PATH + guid + "large."
                + FileUtil.getExtensionName(file.getName());
        AttachmentStore.copy(origfile.getAbsolutePath(), newpath);
        // The message carries the passed origfile and file, under the same guid as the copies.
        MessageBuilder.sendPicMsgBeginNew(guid, targetId, sessionType,
                origfile, file, 0);
    }
}
