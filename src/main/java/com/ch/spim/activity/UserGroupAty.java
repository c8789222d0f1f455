/*
 * Lists the user's group conversations from the local store, and refreshes them from the server.
 * Setting the type extra to 2 limits the list to groups whose type id is 2. In that mode the
 * create button is also hidden and long-press is turned off. initdata shows local rows at once,
 * fetches all groups for the account, passes them to ConversionManager, then rereads the store.
 * Long-press offers dissolve when the current account is the group master and quit otherwise.
 * After the server confirms, the local conversation is deleted and the list reloads. mDatas backs
 * both the adapter and the click handlers, and it is only replaced on the UI thread.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.spim.MyApplication;
import com.ch.spim.R;
import com.ch.spim.adapter.SuperAdapter;
import com.ch.spim.adapter.SuperViewHolder;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.GetAllGroupReponse;
import com.ch.spim.model.GroupInfo;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.common.dialog.CustomAlertDialog;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class UserGroupAty extends BaseActivity {
    /**
     * Extra keys. A missing title keeps the layout's default, and a missing type falls back to 0,
     * the unfiltered mode.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_GROUP_TYPE = "type";
    private ListView mLvGroup;
    private SuperAdapter<ConversationData> mAdapter;
    /**
     * Shared backing list of the adapter. Item positions index directly into it, so it must change
     * only on the UI thread and be followed by notifyDataSetChanged.
     */
    private List<ConversationData> mDatas = new ArrayList<>();
    private String mTitle;
    private int mGroupType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_group_layout, R.color.color_main);

        // With no Intent the screen finishes and init is skipped.
        if (getIntent() == null) {
            finish();
        } else {
            // Any exception reading extras is swallowed, leaving type 0 and a null title, and init
            // still runs.
            try {
                mGroupType = getIntent().getIntExtra(EXTRA_GROUP_TYPE, 0);
                mTitle = getIntent().getStringExtra(EXTRA_TITLE);
            } catch (Exception e) {
            }
            init();
        }
    }

    private void init() {
        mLvGroup = findViewById(R.id.lv_group_list);
        TextView title = findViewById(R.id.title);
        if(!CommonUtil.isEmpty(mTitle)){
            title.setText(mTitle);
        }

        // Each row binds only the conversation name.
        mAdapter = new SuperAdapter<ConversationData>(this, mDatas, R.layout.itme_user_group) {
            @Override
            public void onBind(SuperViewHolder helper, ConversationData item) {
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        mLvGroup.setAdapter(mAdapter);
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mDatas because the adapter wraps the same list
                // instance.
                ConversationData infoN = mDatas.get(position);
                if (infoN != null) {
                    CzyimUIKit.startCommonSession(UserGroupAty.this, infoN);
                }
            }
        });
        // In type 2 mode no long-press listener is attached, so those groups can't be dissolved or
        // quit from here.
        if (mGroupType != 2) {
            mLvGroup.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ConversationData infoN = mDatas.get(position);
                    if (infoN != null) {
                        onNormalLongClick(infoN);
                    }
                    // Returning true consumes the long-press, so the item click does not also open
                    // the session.
                    return true;
                }
            });
        }
        findViewById(R.id.iv_creat_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The create button opens ContactsActivity with enter_type TYPE_SELECT_FROM_HOME
                // and is_all_topdepart set to true.
                Intent intent = new Intent(UserGroupAty.this, ContactsActivity.class);
                intent.putExtra("enter_type", ContactsBase.TYPE_SELECT_FROM_HOME);
                intent.putExtra("is_all_topdepart", true);
                startActivity(intent);
            }
        });
        // INVISIBLE hides the button and stops it getting taps while keeping its place in the
        // layout.
        if (mGroupType == 2) {
            findViewById(R.id.iv_creat_group).setVisibility(View.INVISIBLE);
        }
        initdata();
    }

    /**
     * If the item has no group info, the dialog still shows but has only the title and no action.
     */
    private void onNormalLongClick(final ConversationData item) {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        GroupInfo groupinfo = item.getGroupinfo();
        if (groupinfo != null) {
            // Master check: the current account equal to the group's master id selects dissolve,
            // and any other account selects quit.
            if (CzyimUIKit.getAccount().equals(groupinfo.getMasterId())) {
                longClickItemDissolve(item, alertDialog);
            } else {
                longClickItemQuit(item, alertDialog);
            }
        }
        alertDialog.setTitle(item.getName());
        alertDialog.show();
    }

    public void initdata() {
        // 先显示界面数据
        initC();
        HttpTools.getAllGroup(this, CzyimUIKit.getAccount(),
                new DefineCallback<GetAllGroupReponse>(this) {
                    @Override
                    public void onResponse(SimpleResponse<GetAllGroupReponse, String> response) {
                        // On success the server list goes to upGroupConversion even when it is
                        // null or empty (after a toast). initC then rereads the store so the
                        // display matches what was saved.
                        if (response.isSucceed()) {
                            List<GroupInfo> list = response.succeed().getData();
                            if (list == null || list.isEmpty()) {
                                Toast.makeText(
                                        MyApplication.getInstence(),
                                        "当前用户未加入任何组织！",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                List<String> tids=new ArrayList<>();
                                for(GroupInfo item:list){tids.add(item.getId());}
                            }
                            ConversionManager.upGroupConversion(true, list);
                            // 重新显示
                            initC();
                        } else {
                            // On failure the local rows shown earlier stay in place, and only the
                            // error text is shown.
                            Toast.makeText(MyApplication.getInstence(),
                                    response.failed(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * The store is queried on a new background thread so the UI thread isn't blocked. Example:
     * groups with type ids 1, 2 and no group info give one row in type 2 mode and three rows
     * otherwise. An empty query clears the list.
     */
    private void initC() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ConversationData> list = ConversationUtils.getInstence().queryAllGroup();
                final List<ConversationData> newlist = new ArrayList<>();
                if (mGroupType == 2 && !list.isEmpty()) {
                    for (ConversationData item : list) {
                        if (item.getGroupinfo() != null && item.getGroupinfo().getTypeId() == 2) {
                            newlist.add(item);
                        }
                    }
                } else {
                    newlist.addAll(list);
                }

                // The swap happens on the UI thread because the ListView reads mDatas there. When
                // two initC calls overlap, the one that posts last decides the rows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDatas.clear();
                        mDatas.addAll(newlist);
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        }).start();

    }

    /**
     * Two-step dissolve: the menu item opens a confirm dialog, and only "确定" calls dismissGroup
     * with the group's target id. The local conversation is deleted and the list reloaded only
     * after the server reports success.
     */
    private void longClickItemDissolve(final ConversationData item, CustomAlertDialog alertDialog) {
        alertDialog.addItem("解散该群", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // 弹出对话框
                CommonAlertDialog dialog = new CommonAlertDialog(UserGroupAty.this);
                dialog.setMessage("您确定要解散群【" + item.getName() + "】?")
                        .setLeftClickListener("我考虑下", null)
                        .setRightClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {

                            @Override
                            public void onClick() {
                                HttpTools.dismissGroup(item.getTargetId(),
                                        new DefineCallback<BaseReponse>(
                                                UserGroupAty.this) {

                                            @Override
                                            public void onResponse(
                                                    SimpleResponse<BaseReponse, String> response) {
                                                if (response.isSucceed()) {
                                                    ToastHelper.showToastDeafutl("成功解散群【" + item.getName() + "】");
                                                    ConversionManager.deleteByTargetId(true, item);
                                                    initC();
                                                } else {
                                                    ToastHelper.showToastDeafutl(response.failed());
                                                }
                                            }
                                        });
                            }
                        }).show();
            }
        });

    }

    /**
     * Quit follows the same confirm-then-request flow as dissolve, but calls quitGroup with a null
     * second argument, and on success removes the local conversation in the same way.
     */
    private void longClickItemQuit(final ConversationData item, CustomAlertDialog alertDialog) {
        alertDialog.addItem("退出该群", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                CommonAlertDialog dialog = new CommonAlertDialog(UserGroupAty.this);
                dialog.setMessage("您确定要退出群【" + item.getName() + "】?")
                        .setLeftClickListener("我考虑下", null)
                        .setRightClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {

                            @Override
                            public void onClick() {
                                HttpTools.quitGroup(item.getTargetId(), null,
                                        new DefineCallback<BaseReponse>(UserGroupAty.this) {

                                            @Override
                                            public void onResponse(
                                                    SimpleResponse<BaseReponse, String> response) {
                                                if (response.isSucceed()) {
                                                    ToastHelper.showToastDeafutl("成功退出群【" + item.getName() + "】.");
                                                    ConversionManager.deleteByTargetId(true, item);
                                                    initC();
                                                } else {
                                                    ToastHelper.showToastDeafutl(response.failed());
                                                }
                                            }
                                        });
                            }
                        }).show();
            }
        });

    }
}
