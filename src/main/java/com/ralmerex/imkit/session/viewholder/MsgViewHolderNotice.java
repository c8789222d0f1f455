/*
 * Renders a notice message in the chat list: it parses the message content into a notice type name
 * and body, styles the bubble by message direction, and shows the click affordance views only when
 * the notice has a usable target. bindContentView relies on inflateContentView having looked up
 * the views first, then sets background and padding, wires click and long-click on the container,
 * fills the text and finally toggles the affordance. Clickability comes from MessageClickManager's
 * type code: type 1 needs a file path, type 9 needs a meeting join target, and any other type
 * except -1 needs a url, all read from the message's extra info JSON.
 */
package com.ralmerex.imkit.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.R;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.utils.Checker;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.service.MessageClickManager;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.model.InfoNoticeMsg;

import org.json.JSONObject;

public class MsgViewHolderNotice extends MsgViewHolderBase {

    private TextView mTvtypeName;
    private TextView mTvContent;
    private ViewGroup mGroup;
    /**
     * Shown or hidden together by canclick(boolean); when the notice has no target both are GONE,
     * so they take no layout space.
     */
    private View v_onclick, rl_onclick;

    public MsgViewHolderNotice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.czyim_message_item_notice;
    }

    @Override
    protected void inflateContentView() {
        mTvtypeName = (TextView) findViewById(R.id.tv_type_name);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mGroup = (ViewGroup) findViewById(R.id.ll_message_notic);
        v_onclick = (View) findViewById(R.id.v_onclick);
        rl_onclick= (View) findViewById(R.id.rl_onclick);
    }

    private void canclick(boolean can){
        if (can) {
            v_onclick.setVisibility(View.VISIBLE);
            rl_onclick.setVisibility(View.VISIBLE);
        } else {
            v_onclick.setVisibility(View.GONE);
            rl_onclick.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // A new listener is set on each bind because holders are reused; it reads the holder's
        // current message when clicked, so it reports whichever message is bound at that moment.
        mGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMsgAdapter().getEventListener().onViewHolderClick(message);
            }
        });
        mGroup.setOnLongClickListener(longClickListener);
        DisplayText();
        // Visibility is set on every bind in both directions, so a recycled holder never keeps the
        // affordance left by an earlier message.
        canclick(canclick());
    }

    /**
     * 消息容器背景与内边距
     */
    private void layoutDirection() {
        // Received bubbles get the wider 15dp padding on the left and sent ones on the right,
        // while top 12dp and bottom 8dp match both ways; ScreenUtil.dip2px converts each value to
        // pixels.
        if (isReceivedMessage()) {
            mGroup.setBackgroundResource(CzyimUIKit.getOptions().messageLeftBackground);
            mGroup.setPadding(ScreenUtil.dip2px(15),
                    ScreenUtil.dip2px(12), ScreenUtil.dip2px(10),
                    ScreenUtil.dip2px(8));
        } else {
            mGroup.setBackgroundResource(CzyimUIKit.getOptions().messageRightBackground);
            mGroup.setPadding(ScreenUtil.dip2px(10),
                    ScreenUtil.dip2px(12),
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    private void DisplayText() {
        InfoNoticeMsg mQuoteMsg = MessageResolver.getInfoNoticeMsg(message
                .getMesData().getContent());
        // When the content does not resolve to a notice, both texts are cleared rather than left
        // alone, since a reused holder may still show an earlier message's text.
        if (mQuoteMsg != null) {
            mTvtypeName.setText(mQuoteMsg.getNoticeTypeName());
            mTvContent.setText(mQuoteMsg.getContent());
        } else {
            mTvtypeName.setText("");
            mTvContent.setText("");
        }
    }

    /**
     * 判断公告是否可以点击
     */
    private boolean canclick() {
        boolean enter;
        int type = MessageClickManager.getMessageType(message);
        // -1 means no known type, so the notice is not clickable and extra info is not read.
        if (type == -1) {
            return false;
        }
        switch (type) {
            case 1:
                enter=enterFileNotice(message);
                break;
            case 9:
                enter=enterZoom(message);
                break;
            default:
                enter=enterDefault(message);
                break;
        }
        return enter;
    }

    /**
     * Clickable only when extra info parses as JSON and filePath is non-empty after newlines are
     * stripped; for example a filePath of just "\n" becomes empty and gives false. Any exception
     * is printed and also gives false.
     */
    public static boolean enterFileNotice(MessageData message) {
        try {
            JSONObject extraObjects = new JSONObject(message.getMesData().getExtraInfo());
            String filePath = extraObjects.optString("filePath").replaceAll("\n", "");
            extraObjects.put("filePath", filePath);
            return !Checker.isEmpty(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean enterZoom(MessageData message) {
        try {
            JSONObject extraObjects = new JSONObject(message.getMesData().getExtraInfo());
            String conver_code = extraObjects.optString("psncode");
            String meetingId = extraObjects.optString("meetingId");
            String mcurrentUserCode = UserManager.getInstance().getUser().getStaffCode();
            String username = "";
            // When the current user is the one named by psncode, the target is read directly from
            // zoomusProt; otherwise a join link is built from meetingId and the user name looked
            // up by that code.
            if (mcurrentUserCode.equals(conver_code)) {
                username = extraObjects.optString("zoomusProt");
            } else {
                DepartUser users = DepartUserUtils.getInstence().queryByUserCode(conver_code);
                username = users.getUserName();
                // The link is built only when a name was found, so an empty name leaves username
                // empty and the notice not clickable.
                if (!Checker.isEmpty(username)) {
                    username = String.format("zoomus://www.zoomus.cn/join?confno=%1$s&pwd=&uname=%2$s", meetingId, username);
                }
            }
            return !Checker.isEmpty(username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rule for all other types: clickable only when extra info has a non-empty url; extra info
     * that fails to parse gives false.
     */
    private static boolean enterDefault(MessageData message) {
        try {
            JSONObject extraObjects = new JSONObject(message.getMesData().getExtraInfo());
            String url = extraObjects.optString("url");
            return  !Checker.isEmpty(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
