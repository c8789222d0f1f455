/*
 * Video entry of the input panel. A click opens the in-app video recorder and waits for a result.
 * The returned path is checked for existence and size, copied into the cache directory and sent
 * through MessageBuilder as a file message under a fresh guid.
 */
package com.ralmerex.imkit.session.actions;

import android.content.Intent;

import com.ch.spim.R;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.imagepicker.ui.VideoTakeActivity;
import com.ralmerex.imkit.common.util.file.AttachmentStore;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.msg.MessageBuilder;

import java.io.File;

public class VideoAction extends BaseAction {

    String guid;
    private String videoFilePath;

    public VideoAction() {
        super(R.drawable.message_plus_video_chat_selector, R.string.input_panel_video);
    }

    @Override
    public void onClick() {
        int requestCode = makeRequestCode(RequestCode.PICK_VIDEO);
        Intent intent = new Intent(getActivity(), VideoTakeActivity.class);
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first for every result, before the request code is checked.
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends silently; only an empty path or a missing file shows the not-found
        // toast.
        if (requestCode == RequestCode.PICK_VIDEO && data != null) {
            String path = data.getStringExtra("path");
            if (path == null || path.length() <= 0) {
                ToastHelper.showToastDeafutl("视频不存在！");
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                ToastHelper.showToastDeafutl("视频不存在！");
                return;
            }
            // Files up to and including videoMaxSize bytes are sent; larger ones get a toast
            // instead.
            if(file.length() <= CzyimUIKit.getOptions().videoMaxSize){
                String guid = CommonUtil.guid();
                // The copy keeps the recorded file's own name with no guid prefix, so the local
                // guid is used only for the message.
                String newpath = Constant.AUDIO_CACHE_PATH + file.getName();
                AttachmentStore.copy(file.getAbsolutePath(), newpath);
                MessageBuilder.sendFileMsgBegin(guid, getContainer().getTargetId(), getSessionType(), new File(newpath), 0);
            }else{
                ToastHelper.showToastDeafutl("视频大小超出最大限制");
            }
        }
    }
}
