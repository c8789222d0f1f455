/*
 * Shows the full list for one section of a search. Depending on the IS_CONTACTS extra, that
 * section is either conversations plus people or messages grouped by conversation. The launching
 * intent also supplies the starting key and an optional TARGET_ID. The key is written into the
 * search box shortly after start, and every edit of the box reruns search against the local
 * database. Results go to a MsgSearchAdapter2, whose click listener opens a person's chat, a
 * conversation, or a conversation positioned at a matching message.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.ralmerex.imkit.session.module.SessionType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MoreSearchActivity extends BaseActivity {
    private RecyclerView rcvList;
    private ImageView ivEmpty;

    private EditText etSearch;
    /**
     * True shows conversations and people, false shows message hits. It defaults to true when the
     * extra is missing.
     */
    private boolean isContacts;

    private MsgSearchAdapter2 mAdapter2;

    /**
     * When non-empty, the message search is limited to this conversation and the conversation-name
     * search is skipped.
     */
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_search, R.color.color_main);
        Intent t = getIntent();
        // Without an intent there is nothing to search for, so the screen closes.
        if (t == null) {
            finish();
        } else {
            targetId = t.getStringExtra("TARGET_ID");
            final String firstKey = t.getStringExtra("SEARCH_KEY");
            isContacts = t.getBooleanExtra("IS_CONTACTS", true);
            initView();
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
            // Setting the text fires afterTextChanged, which runs the first search. The text is
            // set 50 ms later by a posted runnable, not directly.
            etSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearch.setText(firstKey);
                }
            }, 50);
        }
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        rcvList = findViewById(R.id.rcv_list);
        ivEmpty = findViewById(R.id.iv_empty);

        rcvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter2 = new MsgSearchAdapter2();
        rcvList.setAdapter(mAdapter2);
        mAdapter2.setmListener(new MsgSearchAdapter2.ItemClickeListener() {
            @Override
            public void itemMoreClick(boolean isContacts) {
            }

            @Override
            public void itemUserClick(DepartUser departUser) {
                if (departUser != null) {
                    ConversationData conversationData = new ConversationData();
                    conversationData.setSessionType(SessionType.P2P);
                    conversationData.setTargetId(departUser.getUserCode());
                    conversationData.setName(CommonUtil.convertEmpty(departUser.getUserName()));
                    CzyimUIKit.
                            startSessionFirst(MoreSearchActivity.this, conversationData);
                }
            }

            @Override
            public void itemContactsClick(ConversationData conversationData) {
                if (conversationData != null) {
                    CzyimUIKit.startCommonSession(MoreSearchActivity.this, conversationData);
                }
            }

            @Override
            public void itemMsgClick(MsgSerchData msgSerchData) {
                if (msgSerchData != null) {
                    // Opens the conversation at the message recorded as its first hit.
                    CzyimUIKit.startCommonSessionPre(MoreSearchActivity.this, msgSerchData.getConverdata(), msgSerchData.getLocationMsgId());
                }
            }
        });
    }

    private void search() {
        String key = etSearch.getText().toString().trim();
        // A blank key hides both the list and the empty image; the adapter keeps its previous
        // rows.
        if (CommonUtil.isEmpty(key)) {
            rcvList.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.GONE);
        } else {
            //搜索conversationdata
            List<ConversationData> dataList;
            // With a target set, conversation names are not searched, so this list stays empty.
            if (CommonUtil.isEmpty(targetId)) {
                dataList = ConversationUtils.getInstence().queryByName(key);
            } else {
                dataList = new ArrayList<>();
            }
            //搜索文字  targetId
            List<MessageData> msg;
            if (CommonUtil.isEmpty(targetId)) {
                msg = MessageDataUtils.getInstence().queryTextMsg();
            } else {
                msg = MessageDataUtils.getInstence().queryTextMsgOnlyTarget(targetId);
            }
            List<MsgSerchData> recordList = new ArrayList<>();

            if (!CommonUtil.isEmpty(msg)) {
                // Groups hits by target id, and LinkedHashMap keeps conversations in the order of
                // their first hit in the query result. Example: conversation A has "hello world"
                // and then "world cup", and the key is "world". A gets one record holding "hello
                // world" and its message id, and the second hit only raises the count.
                LinkedHashMap<String, MsgSerchData> record = new LinkedHashMap<>();
                for (MessageData tmd : msg) {
                    String text = getText(tmd);
                    // Matching is a case-sensitive substring test on the text returned by getText.
                    if (!CommonUtil.isEmpty(text) && text.contains(key)) {
                        MsgSerchData t = record.get(tmd.getTargetId());
                        if (t == null) {
                            t = new MsgSerchData();
                            t.setConverdata(ConversationUtils.getInstence().queryByTid(tmd.getTargetId()));
                            // A target with no stored conversation is not recorded. Its later hits
                            // look the conversation up again and are not counted.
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
                    // Copies the grouped records into the list in insertion order.
                    for (String tagid : record.keySet()) {

                        recordList.add(record.get(tagid));
                    }

                }
            }

            if (isContacts) {
                //会话名称,查询人员时排除
                List<String> contList = new ArrayList<>();
                if (!CommonUtil.isEmpty(dataList)) {
                    for (ConversationData tmc : dataList) {
                        contList.add(tmc.getName());

                    }

                }
                //搜索人员
                List<DepartUser> contact = DepartUserUtils.getInstence().queryAllUserContainKey(key, -1, contList);
                mAdapter2.notifyContacts(key, dataList, contact);
                // The empty image shows only when both conversations and people came back empty.
                if (CommonUtil.isEmpty(dataList) && CommonUtil.isEmpty(contact)) {
                    ivEmpty.setVisibility(View.VISIBLE);
                } else {
                    ivEmpty.setVisibility(View.GONE);
                    rcvList.setVisibility(View.VISIBLE);
                }


            } else {
                // Message mode passes only the grouped records to the adapter.
                mAdapter2.notifyMsgSearch(key, recordList);
                if (CommonUtil.isEmpty(recordList)) {
                    ivEmpty.setVisibility(View.VISIBLE);
                } else {
                    ivEmpty.setVisibility(View.GONE);
                    rcvList.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private String getText(MessageData msg) {
        // New-format messages without a resource list yield their text with &nbsp; turned into
        // spaces. New-format messages that carry resources yield an empty string and so never
        // match. Any other type is parsed as ExecuteScript JSON, and its content is returned.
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
}
