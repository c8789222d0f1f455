/*
 * File entry of the input panel. A click opens the file browser and waits for a result. The
 * returned path is checked against the size limit. The file is then copied under a fresh guid into
 * the cache directory and handed to MessageBuilder as a file message.
 */
package com.ralmerex.imkit.session.actions;

import android.content.Intent;

import com.ch.spim.R;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.util.file.AttachmentStore;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.viewholder.file.browser.FileBrowserActivity;

import java.io.File;

/**
 * 发文件
 * <p/>
 */
public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.message_plus_file_selector, R.string.input_panel_file);
    }

    private void chooseFile() {
        FileBrowserActivity.startActivityForResult(getActivity(), makeRequestCode(RequestCode.REQUEST_FILE));
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCode.REQUEST_FILE) {
            // The browser returns the chosen path in the EXTRA_DATA_PATH extra; a missing intent
            // or extra ends quietly, with no toast.
            String path = data == null ? null : data.getStringExtra("EXTRA_DATA_PATH");
            if (path == null) {
                return;
            }
            File file = new File(path);
            // Files longer than the configured fileMaxSize are refused with a toast, since
            // File.length counts bytes.
            if (file == null || file.length() > CzyimUIKit.getOptions().fileMaxSize) {
                ToastHelper.showToastDeafutl("您选择的文件大小超出最大限制，请重新选择，感谢您的支持！");
                return;
            }
            String guid = CommonUtil.guid();
            // The guid prefix keeps same-named files apart in the cache, and the same guid
            // identifies the message.
            String newpath = Constant.AUDIO_CACHE_PATH + guid + file.getName();
            AttachmentStore.copy(file.getAbsolutePath(), newpath);
            MessageBuilder.sendFileMsgBegin(guid, getContainer().getTargetId(), getSessionType(), new File(newpath), 0);
        }
    }
}
