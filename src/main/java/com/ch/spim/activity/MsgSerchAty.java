/*
 * Main search screen for the local chat database. It matches the typed key against conversation
 * names, people and message text, or only against one conversation's messages when
 * EXTRA_ONLY_TARGED is given. Every edit of the search box runs search, which fills two adapter
 * sections: conversations and people first, then message hits grouped per conversation. The
 * adapter's click listener opens chats, jumps to a matched message, or hands the current key to
 * MoreSearchActivity for a full list. With a target set, picture and file shortcuts appear while
 * the box is empty or nothing matches.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.adapter.MsgSearchAdapter2;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.model.MsgSerchData;
import com.ch.spim.utils.JSONS;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.ExecuteScript;
import com.ralmerex.imkit.service.model.NewNomalMessage;
import com.ralmerex.imkit.session.activity.WatchFileActivity;
import com.ralmerex.imkit.session.activity.WatchPicAndVideoMenuActivity;
import com.ralmerex.imkit.session.module.SessionType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MsgSerchAty extends BaseActivity {

    private RecyclerView rcvList;
    private ImageView ivEmpty;

    private EditText etSearch;
    private TextView tvCancel;

    /**
     * Holds the picture and file shortcuts, which are shown only when a single conversation is
     * searched.
     */
    private LinearLayout llExtra;
    private TextView tvPicture, tvFile;

    /**
     * These fields are only emptied when the key is cleared; search builds its own local lists on
     * each run.
     */
    private List<ConversationData> contactList;
    private List<MsgSerchData> recordList;
    private MsgSearchAdapter2 mAdapter2;

    /**
     * Intent key for the conversation id that limits the search to one conversation.
     */
    public static final String EXTRA_ONLY_TARGED = "target_id";

    private String targetId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_message_serch, R.color.color_main);
        // A missing extra goes through convertEmpty; every later branch tests the result with
        // CommonUtil.isEmpty to choose between a global and a single-conversation search.
        targetId = CommonUtil.convertEmpty(getIntent().getStringExtra(EXTRA_ONLY_TARGED));
        initView();
    }

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard before the screen goes away.
        showKeyboard(false);
        super.onDestroy();
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        rcvList = findViewById(R.id.rcv_list);
        llExtra = findViewById(R.id.ll_extra);
        tvPicture = findViewById(R.id.tv_picture);
        tvFile = findViewById(R.id.tv_file);
        ivEmpty = findViewById(R.id.iv_empty);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClick();
            }
        });
        // Both shortcuts open their viewers for the searched conversation's id.
        tvPicture.setOnClickListener(v -> WatchPicAndVideoMenuActivity.
                startActivity(MsgSerchAty.this, targetId));

        tvFile.setOnClickListener(v -> WatchFileActivity.
                startActivity(MsgSerchAty.this, targetId));
        contactList = new ArrayList<>();
        recordList = new ArrayList<>();
        // Before any key is typed, the list and the empty image are hidden, and only a
        // single-conversation search shows the shortcuts.
        if (CommonUtil.isEmpty(targetId)) {
            rcvList.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.GONE);
            llExtra.setVisibility(View.GONE);
        } else {
            rcvList.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.GONE);
            llExtra.setVisibility(View.VISIBLE);
        }
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter2 = new MsgSearchAdapter2();
        mAdapter2.setmListener(new MsgSearchAdapter2.ItemClickeListener() {
            @Override
            public void itemMoreClick(boolean isContacts) {
                // Forwards the trimmed key, the target id and which section was clicked, so
                // MoreSearchActivity reruns the same search for that section.
                Intent intent = new Intent(MsgSerchAty.this, MoreSearchActivity.class);
                intent.putExtra("IS_CONTACTS", isContacts);
                String key = etSearch.getText().toString().trim();
                intent.putExtra("SEARCH_KEY",key);
                intent.putExtra("TARGET_ID",targetId);
                startActivity(intent);
            }

            @Override
            public void itemUserClick(DepartUser departUser) {
                if (departUser != null) {
                    // A person may have no stored conversation, so a one-to-one conversation is
                    // built from the user code and name.
                    ConversationData conversationData = new ConversationData();
                    conversationData.setSessionType(SessionType.P2P);
                    conversationData.setTargetId(departUser.getUserCode());
                    conversationData.setName(CommonUtil.convertEmpty(departUser.getUserName()));
                    CzyimUIKit.
                            startSessionFirst(MsgSerchAty.this, conversationData);
                }
            }

            @Override
            public void itemContactsClick(ConversationData conversationData) {
                if (conversationData != null) {
                    CzyimUIKit.startCommonSession(MsgSerchAty.this, conversationData);
                }
            }

            @Override
            public void itemMsgClick(MsgSerchData msgSerchData) {
                if (msgSerchData != null) {
                    // Opens the conversation positioned at its first matching message.
                    CzyimUIKit.startCommonSessionPre(MsgSerchAty.this, msgSerchData.getConverdata(), msgSerchData.getLocationMsgId());
                }
            }
        });
        rcvList.setAdapter(mAdapter2);
        showKeyboardDelayed(etSearch);
    }

    private void search() {
        String key = etSearch.getText().toString().trim();
        // Clearing the key restores the starting state. The lists are hidden, the shortcuts return
        // for a single-conversation search, and the adapter rows are removed.
        if (CommonUtil.isEmpty(key)) {
            rcvList.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.GONE);
            if (CommonUtil.isEmpty(targetId)) {
                llExtra.setVisibility(View.GONE);
            } else {
                llExtra.setVisibility(View.VISIBLE);
            }
            contactList.clear();
            recordList.clear();
            mAdapter2.clear();
        } else {
            //搜索conversationdata
            List<ConversationData> dataList;
            // With a target set, conversation names are skipped and only that conversation's
            // messages are searched.
            if (CommonUtil.isEmpty(targetId)) {
                dataList = ConversationUtils.getInstence().queryByName(key);
            } else {
                dataList = new ArrayList<>();
            }
            List<MessageData> msg;
            if (CommonUtil.isEmpty(targetId)) {
                msg = MessageDataUtils.getInstence().queryTextMsg();
            } else {
                msg = MessageDataUtils.getInstence().queryTextMsgOnlyTarget(targetId);
            }
            // A local list, separate from the recordList field, which this branch leaves
            // unchanged.
            List<MsgSerchData> recordList = new ArrayList<>();
            if (!CommonUtil.isEmpty(msg)) {
                // LinkedHashMap keyed by target id keeps one record per conversation, in first-hit
                // order. Example: with the key "ok" and messages "ok then" and "not ok" from
                // conversation B, B gets one record holding "ok then" and that message's id. The
                // second hit calls findcountAdd.
                LinkedHashMap<String, MsgSerchData> record = new LinkedHashMap<>();
                for (MessageData tmd : msg) {
                    String text = getText(tmd);
                    if (!CommonUtil.isEmpty(text) && text.contains(key)) {
                        MsgSerchData t = record.get(tmd.getTargetId());
                        if (t == null) {
                            t = new MsgSerchData();
                            t.setConverdata(ConversationUtils.getInstence().queryByTid(tmd.getTargetId()));
                            // A target with no stored conversation is not recorded, so each of its
                            // later hits looks it up again.
                            if (t.getConverdata() != null) {
                                t.setSerchString(text);

                                t.setLocationMsgId(tmd.getMsgId());
                                record.put(tmd.getTargetId(), t);
                            }
                        } else {
                            t.findcountAdd();
                        }

                    }
                }
                if (record.size() > 0) {
                    for (String tagid : record.keySet()) {

                        recordList.add(record.get(tagid));
                    }

                }
            }
            // People are searched only in a global search, with 3 as the second argument and no
            // names excluded. With a target set, this list stays empty.
            List<DepartUser> users = new ArrayList<>();
            if (CommonUtil.isEmpty(targetId)){
                users = DepartUserUtils.getInstence().queryAllUserContainKey(key, 3, new ArrayList<>());
            }

            // The first section gets conversations and people, the second the message records.
            mAdapter2.notifySearchF(key, dataList, users);
            mAdapter2.notifySearchS(key, recordList);

            // When nothing matches, the empty image shows and the shortcuts return for a
            // single-conversation search. Any match hides the shortcuts and the empty image and
            // shows the list.
            if (CommonUtil.isEmpty(dataList) && CommonUtil.isEmpty(recordList) && users.isEmpty()) {
                ivEmpty.setVisibility(View.VISIBLE);
                if (!CommonUtil.isEmpty(targetId))
                    llExtra.setVisibility(View.VISIBLE);
            } else {
                if (!CommonUtil.isEmpty(targetId))
                    llExtra.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.GONE);
                rcvList.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getText(MessageData msg) {
        // New-format messages without resources yield their text with &nbsp; turned into spaces,
        // and those with resources yield an empty string. Any other type is parsed as
        // ExecuteScript JSON, and its content is returned.
        Data data = msg.getMesData();
        if (data != null && data.getMSGType() == MessageType.MSG_NEW) {
            NewNomalMessage newM = MessageResolver.getNewMessage(data.getContent());
            if (newM != null && newM.getResourceList() == null) {
                return newM.getContent().replace("&nbsp;", " ");
            }
        } else if (data != null) {
            ExecuteScript content = (ExecuteScript) JSONS.parseObject(data.getContent(), ExecuteScript.class);
            return content.getContent();
        }
        return "";
    }

    @Override
    public void handleBackClick() {
        showKeyboard(false);
        super.handleBackClick();
    }

    @Override
    public void onBackPressed() {
        showKeyboard(false);
        finish();
    }
}
