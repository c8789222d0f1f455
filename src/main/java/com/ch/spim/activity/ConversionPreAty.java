/*
 * Shows one conversation's history with no input panel. The ConversationData extra supplies the
 * title and target, MsgHistoryManager loads the messages into a MessageListPanelEx, and an
 * optional message id extra scrolls the list to that message. The ModuleProxy callbacks do
 * nothing, sendMessage returns false, and load failures appear as a toast.
 */
package com.ch.spim.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.MsgHistoryManager;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.session.module.Container;
import com.ralmerex.imkit.session.module.ModuleProxy;
import com.ralmerex.imkit.session.module.list.MessageListPanelEx;

import java.util.List;

public class ConversionPreAty extends BaseActivity implements ModuleProxy {

    public static final String EXTRA_KEY_DATA = "conversion_data";
    /**
     * Optional id of a message to scroll to after loading; if empty or absent, the list keeps its
     * default position.
     */
    public static final String EXTAR_KEY_LOCATION = "location_msg_id";

    private String mTargetId;
    private ConversationData mConversationData;
    private String locationMsgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_conversion_pre_layout, R.color.color_main);
        mConversationData = (ConversationData) getIntent().getSerializableExtra(EXTRA_KEY_DATA);
        locationMsgId = getIntent().getStringExtra(EXTAR_KEY_LOCATION);
        if (mConversationData != null) {
            setTitle(mConversationData.getName());
            mTargetId = mConversationData.getTargetId();
            initView();
        } else {
            finish();
        }
    }

    protected MessageListPanelEx messageListPanel;

    private void initImBottomUi() {
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        Container container = new Container(this, CzyimUIKit.getAccount(), mConversationData.getSessionType(), this);
        container.setTargetId(mTargetId);
        if (messageListPanel == null)
            messageListPanel = new MessageListPanelEx(container, rootView, true, false);

    }

    private void initView() {
        // Builds the list panel before history is requested, so the callback always finds it.
        initImBottomUi();
        MsgHistoryManager.pullMessageHistoryN(mTargetId, new RequestCallback<List<MessageData>>() {
            @Override
            public void onSuccess(final List<MessageData> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageListPanel.onIncomingMessage(result);
                        if (!CommonUtil.isEmpty(locationMsgId))
                            messageListPanel.scroolToMsgByid(locationMsgId);
                    }
                });

            }

            @Override
            public void onFailed(String failNote) {
                showLoadFailed(failNote);
            }

            @Override
            public void onException(Throwable throwable) {
                // Uses the exception's message, or toString when it has none, so an exception
                // always yields text; a null throwable passes null and nothing is shown.
                showLoadFailed(throwable == null ? null
                        : (throwable.getMessage() != null ? throwable.getMessage() : throwable.toString()));
            }
        });
    }

    /**
     * Ignores null or empty notes and posts the toast to the UI thread, as onSuccess does for the
     * list.
     */
    private void showLoadFailed(final String note) {
        if (CommonUtil.isEmpty(note))
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ConversionPreAty.this, note, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean sendMessage(String msg) {
        // Nothing can be sent from this screen, so the proxy reports false.
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onItemFooterClick(MessageData message) {

    }

    @Override
    public void scroolLastMsg() {

    }

    @Override
    public void onFaceClick(DepartUser user, MessageData message) {

    }

    @Override
    public void onFaceLongClick(DepartUser user, MessageData message) {

    }

    @Override
    public void onViewHolderClick(MessageData item) {

    }
}
