/*
 * Edits a group's announcement and saves it on the server. The notice from the incoming
 * ConversationData fills the text field. The done button sends the trimmed text with the group's
 * current name and id. On success the text is stored in the GroupInfo, the info is passed to
 * ConversionManager, and the updated ConversationData is returned. Both the system back key and
 * the toolbar back ask for confirmation, and leaving that way sets no result.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.GroupInfo;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class GroupNoticeAty extends BaseActivity {
    /**
     * The key value is the same as GroupModefyNameAty's and is used for both the incoming data and
     * the result.
     */
    public static final String EXTRA_KEY_DATA = "conversion_info_data";
    public static final int REQUEST_CODE = 20190722;
    private ConversationData mConversationData;
    EditText mEtNotice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_group_notice, R.color.color_main);
        initView();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            mConversationData = (ConversationData) intent.getSerializableExtra(EXTRA_KEY_DATA);
            if (mConversationData == null) {
                finish();
            } else {
                mEtNotice.setText(mConversationData.getGroupinfo().getNotice());
            }
        }
    }

    private void initView() {
        mEtNotice = findViewById(R.id.et_notice);
        findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No emptiness check is made here, so text of only spaces trims to "" and is sent
                // as an empty notice.
                doSetNotice(mConversationData.getGroupinfo(), mEtNotice.getText().toString().trim());
            }
        });
    }

    private void doSetNotice(final GroupInfo info, final String content) {
        // Sending the existing name keeps it unchanged while only the notice is replaced.
        HttpTools.updateGroupInfo(info.getName(), CommonUtil.convertEmpty(content), info.getId(), new DefineCallback<BaseReponse>(this) {
            @Override
            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                if (response.isSucceed()) {
                    // The local copy goes through the same convertEmpty as the sent value, so it
                    // matches what the server received.
                    info.setNotice(CommonUtil.convertEmpty(content));
                    mConversationData.setGroupinfo(info);
                    ConversionManager.upGroupInfo(true, mConversationData.getTargetId(), info);
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEY_DATA, mConversationData);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastHelper.showToastDeafutl(response.failed());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showOutDialog();
    }

    @Override
    public void handleBackClick() {
        showOutDialog();
    }

    private void showOutDialog() {
        // "Keep editing" only closes the dialog; "Exit" finishes without calling setResult.
        new CommonAlertDialog(this).setMessage("退出本次编辑？").setLeftClickListener("继续编辑", null).setRightClickListener("退出", new CommonAlertDialog.onCommonAlertClick() {
            @Override
            public void onClick() {
                finish();
            }
        }).show();
    }
}
