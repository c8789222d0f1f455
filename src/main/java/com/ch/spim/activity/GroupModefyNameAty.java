/*
 * Edits a group's name and saves it on the server. The incoming ConversationData fills the text
 * field, and a clear icon shows only while the field holds text. On the done button, the trimmed
 * name is checked for emptiness and length, then sent together with the group's existing notice.
 * On success the new name is written into the ConversationData and its GroupInfo, passed to
 * ConversionManager, and returned in the result intent before the screen closes.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.model.BaseReponse;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class GroupModefyNameAty extends BaseActivity implements View.OnClickListener {
    /**
     * The same key is used for the incoming ConversationData and for the updated object returned
     * as the result.
     */
    public static final String EXTRA_KEY_DATA = "conversion_info_data";
    public static final int REQUEST_CODE = 20190723;
    private ImageView mClean;
    private EditText mName;
    private ConversationData mConversationData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_modif_group_name, R.color.color_main);
        // initView runs before the intent is read, so mName already exists when the saved name is
        // written into it.
        initView();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            mConversationData = (ConversationData) intent.getSerializableExtra(EXTRA_KEY_DATA);
            if (mConversationData == null) {
                finish();
            } else {
                // setText also fires the watcher, so the clear icon's visibility matches the
                // prefilled name.
                mName.setText(mConversationData.getName());
            }
        }
    }

    private void initView() {
        mName = findViewById(R.id.et_group_name);
        mClean = findViewById(R.id.iv_clean);
        mClean.setOnClickListener(this);
        findViewById(R.id.bt_done).setOnClickListener(this);
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed text, so a name of only spaces still shows the
                // clear icon even though done would reject it.
                if (CommonUtil.isEmpty(mName.getText().toString())) {
                    mClean.setVisibility(View.INVISIBLE);
                } else {
                    mClean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void handleBackClick() {
        // Back closes without setting a result, so the caller receives RESULT_CANCELED and its
        // data is unchanged.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clean) {
            mName.setText("");
        } else if (v.getId() == R.id.bt_done) {
            if (CommonUtil.isEmpty(mName.getText().toString().trim())) {
                ToastHelper.showToastDeafutl("群名不能为空");
            } else if (mName.getText().toString().trim().length() > 20) {
                ToastHelper.showToastDeafutl("群名过长请重新编辑");
            } else {
                modefyName(mName.getText().toString().trim());
            }
        }
    }

    private void modefyName(final String newTitle) {
        // updateGroupInfo takes the name, the notice and the group id. The current notice is
        // passed through convertEmpty so that only the name changes.
        HttpTools.updateGroupInfo(newTitle, CommonUtil.convertEmpty(mConversationData.getGroupinfo().getNotice()), mConversationData.getGroupinfo().getId(), new DefineCallback<BaseReponse>(this) {
            @Override
            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                if (response.isSucceed()) {
                    // The conversation's display name and its nested GroupInfo both get the new
                    // name, so either read path shows it.
                    mConversationData.setName(newTitle);
                    mConversationData.getGroupinfo().setName(newTitle);
                    ConversionManager.upConversionName(true, mConversationData.getTargetId(), newTitle);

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
}
