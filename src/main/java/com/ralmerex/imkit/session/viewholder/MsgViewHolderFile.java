/*
 * Shows a file message as a horizontal row of a type icon beside the file's name and formatted
 * size. The row is built in code once per holder and refilled for each message. inflateContentView
 * parses the message content into a TransFileMessage and keeps it in fileMessage. bindContentView
 * reads that field to fill the views, and onItemClick reads it to decide whether a tap opens
 * FileDownloadActivity or only shows a toast, so the parse must run before either of them.
 */
package com.ralmerex.imkit.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.util.file.FileUtil;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.model.TransFileMessage;
import com.ralmerex.imkit.session.activity.FileDownloadActivity;
import com.ralmerex.imkit.session.viewholder.file.FileIcons;

/**
 * File message: icon, name and size. A tap opens the download / preview screen.
 */
public class MsgViewHolderFile extends MsgViewHolderBase {

    private LinearLayout fileLayout;
    private ImageView fileIcon;
    private TextView fileName;
    private TextView fileSize;
    private TransFileMessage fileMessage;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // No layout resource is used; the content view is built in code in inflateContentView.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        // The views are created only on the first call for this holder and reused when it is bound
        // to later messages.
        if (fileLayout == null) {
            fileLayout = new LinearLayout(context);
            fileLayout.setOrientation(LinearLayout.HORIZONTAL);
            fileLayout.setGravity(Gravity.CENTER_VERTICAL);
            fileIcon = new ImageView(context);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(ScreenUtil.dip2px(8), 0, 0, 0);
            fileName = new TextView(context);
            fileName.setTextColor(Color.BLACK);
            fileName.setMaxLines(2);
            fileName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // Caps the name at 45% of the screen width, e.g. 486 px on a 1080 px wide screen; with
            // at most two lines and a middle ellipsis, both the start and the extension at the end
            // stay visible.
            fileName.setMaxWidth((int) (ScreenUtil.screenWidth * 0.45));
            fileSize = new TextView(context);
            fileSize.setTextColor(Color.GRAY);
            texts.addView(fileName);
            texts.addView(fileSize);
            fileLayout.addView(fileIcon, new LinearLayout.LayoutParams(ScreenUtil.dip2px(40), ScreenUtil.dip2px(40)));
            fileLayout.addView(texts);
            contentContainer.addView(fileLayout);
        }
        // Parsed again for every message; a message without data leaves fileMessage null, which
        // the two methods below treat as nothing to show.
        fileMessage = message.getMesData() == null ? null : MessageResolver.getFileMsg(message.getMesData().getContent());
    }

    @Override
    protected void bindContentView() {
        setBubble(fileLayout);
        fileLayout.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(8), ScreenUtil.dip2px(12), ScreenUtil.dip2px(8));
        // When nothing was parsed, all three views are cleared so that text from an earlier
        // message shown by this reused holder does not remain.
        if (fileMessage == null) {
            fileIcon.setImageDrawable(null);
            fileName.setText("");
            fileSize.setText("");
            return;
        }
        fileIcon.setImageResource(FileIcons.smallIcon(fileMessage.getFileFullName()));
        fileName.setText(fileMessage.getFileFullName());
        fileSize.setText(FileUtil.formatFileSize(fileMessage.getFileLength()));
    }

    @Override
    protected void onItemClick() {
        if (fileMessage == null) {
            return;
        }
        // Only a file not marked online opens the download screen, which is handed the whole
        // message; an online file just shows a waiting toast.
        if (!fileMessage.isOnline()) {
            FileDownloadActivity.start(context, message);
        } else {
            ToastHelper.showToastDeafutl("在线文件,服务端还未正式发送过来请等待...");
        }
    }
}
