/*
 * Shows a text message in a bubble, taking its string from getDisplayText and handing it to
 * MoonUtil with bottom-aligned image spans. getDisplayText tries the older JSON script first for
 * any type other than MSG_NEW, then the protobuf text. When neither yields text it returns a fixed
 * placeholder, so the view never receives null.
 */
package com.ralmerex.imkit.session.viewholder;

import android.graphics.Color;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.ch.spim.greendao.dao.MessageData;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.ExecuteScript;
import com.ralmerex.imkit.service.model.NewNomalMessage;
import com.ralmerex.imkit.session.emoji.MoonUtil;

/**
 * Text message, in either format: the protobuf text (MSG_NEW) or the older JSON script. Content
 * that reads as neither shows a placeholder.
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        if (bodyTextView == null) {
            bodyTextView = new TextView(context);
            bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bodyTextView.setTextColor(Color.BLACK);
            // Caps the width at 60% of the screen, e.g. 648 px on a 1080 px wide screen.
            bodyTextView.setMaxWidth((int) (ScreenUtil.screenWidth * 0.6));
            contentContainer.addView(bodyTextView);
        }
    }

    @Override
    protected void bindContentView() {
        setBubble(bodyTextView);
        // The wider 15 dp padding goes on the left for received messages and on the right for sent
        // ones.
        if (isReceivedMessage()) {
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
        MoonUtil.identifyFaceExpression(context, bodyTextView, getDisplayText(message), ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * 取出消息的文字内容
     */
    public static String getDisplayText(MessageData message) {
        Data data = message.getMesData();
        if (data == null || data.getContent() == null) {
            return "[暂不支持的消息]";
        }
        // A non-MSG_NEW message whose script has no content, or whose content is not JSON, falls
        // through to the protobuf parse below instead of going straight to the placeholder.
        if (data.getMSGType() != MessageType.MSG_NEW) {
            try {
                ExecuteScript ex = data.getExc();
                if (ex != null && ex.getContent() != null) {
                    return ex.getContent();
                }
            } catch (Exception e) {
                // not JSON text
            }
        }
        try {
            NewNomalMessage msg = MessageResolver.getNewMessage(data.getContent());
            if (msg != null && msg.getContent() != null) {
                // Each "&nbsp;" entity in the protobuf text is shown as a plain space.
                return msg.getContent().replace("&nbsp;", " ");
            }
        } catch (Exception e) {
            // not protobuf text
        }
        return "[暂不支持的消息]";
    }
}
