/*
 * Lists the file messages of one conversation, with a month header before each new month.
 * startActivity passes the conversation's target id. onCreate reads it and calls findViews, which
 * builds the RecyclerView and an adapter over the shared fileItems list. It then queries that
 * target's file messages and passes them to addFileItem, which fills the list and refreshes the
 * adapter. findViews must run before addFileItem, because the list and adapter it creates are what
 * addFileItem writes to.
 */
package com.ralmerex.imkit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ralmerex.imkit.common.activity.UI;
import com.ralmerex.imkit.common.util.sys.TimeUtil;
import com.ralmerex.imkit.session.adapter.FileAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话文件列表界面
 */
public class WatchFileActivity extends UI {
    /**
     * Despite its name, this key carries the conversation's target id, not a message.
     */
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so items added to it show up after notifyDataSetChanged.
     */
    private List<FileAdapter.FileItem> fileItems;
    private FileAdapter adapter;
    private String mTargetId;


    public static void startActivity(Context context, String targetId) {
        Intent intent = new Intent();
        intent.setClass(context, WatchFileActivity.class);
        intent.putExtra(EXTRA_MESSAGE, targetId);
        context.startActivity(intent);
    }
    /**
     * ***************************************** 生命周期 ***************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_watch_file);
        mTargetId = getIntent().getStringExtra(EXTRA_MESSAGE);
        findViews();
        // Runs after findViews, because addFileItem writes into fileItems and notifies the adapter
        // created there.
        List<MessageData> messageDataList = MessageDataUtils.getInstence().queryFileMsgs(mTargetId);
        addFileItem(messageDataList);

    }

    /**
     * ****************************************** UI控件 ****************************************
     */

    private void findViews() {
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileItems = new ArrayList<>();
        adapter = new FileAdapter(this, fileItems);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 添加文件类型聊天记录条目，每个新月份前插入日期标题条目
     */
    private void addFileItem(List<MessageData> messageDataList) {
        // A null or empty result leaves the list empty and the adapter is not refreshed.
        if (messageDataList == null || messageDataList.size() <= 0) {
            return;
        }
        // Starts as no month, so the first message always opens a header.
        String currentTime = "";
        for (MessageData im : messageDataList) {
            // Keys are equal only for messages in the same calendar month. Headers follow list
            // order, so a month seen again after a different month gets a second header.
            String msgTime = TimeUtil.getDateTimeString(im.getSenttamp(), "yyyyMM");
            if (!TextUtils.equals(msgTime, currentTime)) {
                currentTime = msgTime;
                // The true flag marks a header row that carries the message and its timestamp.
                // Every message is then also added as a normal row, so one new month adds two
                // items.
                FileAdapter.FileItem itemDateTip = new FileAdapter.FileItem(im, true);
                itemDateTip.setTime(im.getSenttamp());
                fileItems.add(itemDateTip);
            }
            FileAdapter.FileItem item = new FileAdapter.FileItem(im, false);
            fileItems.add(item);
        }
        // A single refresh after the whole list has been built.
        adapter.notifyDataSetChanged();
    }
}
