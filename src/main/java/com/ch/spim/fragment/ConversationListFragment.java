/*
 * Shows the home screen's conversation list, with a header of app shortcuts from
 * DefaultRefreshCreator, and keeps it in step with IM events. initView registers the fragment on
 * EventBus and onDestroy unregisters it; in between, eventMessage turns CzyIMEvent types into
 * spinner and banner changes, title counts, and conversation create, update and delete calls on
 * ConversionManager. initdata loads stored conversations on a worker thread while an HTTP call
 * fetches the user's groups. Long-pressing a row builds a menu from the session type and whether
 * the user is the group master. When fetching the server IP fails, a single GetIPTask is reposted
 * on the handler every 5 seconds until it succeeds or the fragment is destroyed.
 */
package com.ch.spim.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.DiscoverEditActivity;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ch.smp.ui.utils.DiscoverItemClickHelper;
import com.ch.smp.ui.view.customrecyclerview.DefaultRefreshCreator;
import com.ch.smp.ui.view.customrecyclerview.RefreshRecyclerView;
import com.ch.spim.MyApplication;
import com.ch.spim.R;
import com.ch.spim.activity.ContactsActivity;
import com.ch.spim.activity.ContactsBase;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.QRCodeScanActivity;
import com.ch.spim.adapter.ConversationListAdapter;
import com.ch.spim.base.BaseFragment;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.GetAllGroupReponse;
import com.ch.spim.model.GroupInfo;
import com.ch.spim.model.MemberInfo;
import com.ch.spim.model.SystemNoteInfo;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ch.spim.widget.PopUpHelper;
import com.ch.spim.utils.Checker;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.common.dialog.CustomAlertDialog;
import com.ralmerex.imkit.common.dialog.EditextAlertDialog;
import com.ralmerex.imkit.common.dialog.PcOnlineDialog;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.CzyIMClient;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.GroupOperateData;
import com.ralmerex.imkit.service.model.ServiceInfo;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.module.SessionType;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the adapter's row click listener and as the click listener for the create-group and
 * search icons, both routed through onClick by view id.
 */
public class ConversationListFragment extends BaseFragment implements ConversationListAdapter.ClickeListener, View.OnClickListener {


    /**
     * Public and static so it can be read without a fragment instance; volatile so a read on
     * another thread sees the latest value written on the main thread by TERMINAL_STATUS events.
     */
    public static volatile boolean TerminalOnline = false;

    private RefreshRecyclerView rcvList;
    private ConversationListAdapter adapter;
    private PopUpHelper mPopUpHelper;
    private Activity homeActivity;
    private View mLostNote;
    private LinearLayout mNoticeAd;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * GetIPTask retries run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * A single Runnable instance posted to the main-thread handler. Reusing one
     * instance lets handler.removeCallbacks(getIPTask) cancel every pending retry at once.
     */
    private GetIPTask getIPTask = new GetIPTask();

    @Override
    protected void onAttachToContext(Context context) {
        // Keeps the host activity for dialogs, the layout manager and runOnUiThread; if the
        // context is not an Activity, homeActivity stays null.
        if (context instanceof Activity) {
            homeActivity = (Activity) context;
        } else {
            if (context instanceof Activity) ((Activity) context).finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_conversation_list;
    }

    /**
     * Null until initView runs, which is why onResume and the refresh event check it before use.
     */
    private DefaultRefreshCreator refreshCreator;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the shortcut header on every resume; the guard skips this while the view has not
        // been built yet.
        if (!Checker.isEmpty(refreshCreator) && !Checker.isEmpty(rcvList))
            refreshCreator.initDataAndListener();
    }

    @Override
    protected void initView() {
        // Both @Subscribe methods depend on this registration; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        rcvList = findViewById(R.id.rcv_list);
        findViewById(R.id.iv_creat_group).setOnClickListener(this);
        findViewById(R.id.iv_serch).setOnClickListener(this);
        rcvList.setLayoutManager(new LinearLayoutManager(homeActivity));
        // The fragment passes itself as ClickeListener, so itemClicke and itemLongClicke receive
        // the row's ConversationData.
        adapter = new ConversationListAdapter(homeActivity, this);
        //圈应用列表
        refreshCreator = new DefaultRefreshCreator(new DefaultRefreshCreator.MyApplyClick() {
            @Override
            public void moduleClick(DiscoverMenuNameBean menuNameBean) {
                DiscoverItemClickHelper.menuItemClick(menuNameBean, getActivity(), () -> {
                    // Casts the host to HomeActivity and passes its discover view to onClick,
                    // giving the same result as tapping that tab.
                    HomeActivity activity = (HomeActivity) getActivity();
                    View view = activity.findViewById(R.id.discover);
                    activity.onClick(view);

                });
            }

            @Override
            public void editModule() {
                Intent intent = new Intent(getActivity(), DiscoverEditActivity.class);
                startActivity(intent);
            }
        });
        rcvList.addRefreshViewCreator(refreshCreator);
        rcvList.setAdapter(adapter);
        mLostNote = findViewById(R.id.ll_lost_error);
        mNoticeAd = findViewById(R.id.ll_notice_ad);
        // A TextView with marquee ellipsizing scrolls only while selected, so the notice line is
        // selected up front and again whenever its text changes.
        findViewById(R.id.tv_notice_ad).setSelected(true);
        // Runs after setAdapter because both loads in initdata write into the adapter.
        initdata();
        findViewById(R.id.ll_pc_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is shown only while TerminalOnline is true; its dialog offers a
                // logout of the other terminal and a chat with the user's own account.
                PcOnlineDialog alertDialog = new PcOnlineDialog(homeActivity);
                alertDialog.setRightClickListener("退出PC端", new PcOnlineDialog.onCommonAlertClick() {
                    @Override
                    public void onClick() {
                        // Only sends the logout message; the banner is not hidden here, and only a
                        // later TERMINAL_STATUS event changes its visibility.
                        CzyIMClient.getInstence().send(MessageBuilder.creatLogout(1));

                    }
                }).setLeftClickListener("传输助手", new PcOnlineDialog.onCommonAlertClick() {
                    @Override
                    public void onClick() {
                        // Builds an unsaved P2P conversation whose target is the user's own
                        // account, named after the user or an empty-safe fallback, and opens it.
                        ConversationData info = new ConversationData();
                        info.setSessionType(SessionType.P2P);
                        info.setTargetId(CzyimUIKit.getAccount());
                        info.setName(CommonUtil.convertEmpty(UserHolder.getInstence().user().getDepartUser().getUserName()));
                        CzyimUIKit.startSessionFirst(homeActivity, info);
                    }
                }).show();
            }
        });

    }

    /*
        @param not 是否隐藏网络状态
        @param error 网络异常 或者其他异常
        @param load 加载中
     */
    private void lostNoteChange(boolean not, boolean error, boolean load) {
        // With not true both bars are hidden; otherwise the notice bar is hidden and the error bar
        // shown. error wins over load: (false, true, true) shows the network error text with the
        // lost icon. With both false only the bar's visibility changes, so its earlier text stays.
        if (not) {
            mLostNote.setVisibility(View.GONE);
            mNoticeAd.setVisibility(View.GONE);
        } else {
            mNoticeAd.setVisibility(View.GONE);
            mLostNote.setVisibility(View.VISIBLE);
            TextView viewById = findViewById(R.id.tv_note);
            if (error) {
                viewById.setText("网络连接不可用");
                findViewById(R.id.loadview).setVisibility(View.GONE);
                findViewById(R.id.iv_lost).setVisibility(View.VISIBLE);
            } else if (load) {
                viewById.setText("正在连接服务器...");
                findViewById(R.id.iv_lost).setVisibility(View.GONE);
                findViewById(R.id.loadview).setVisibility(View.VISIBLE);
            }

        }

    }

    private void showTilteLoad(boolean hide) {
        // True hides the title spinner; only TCP_SUCCESS passes true, while CONNECT, GET_IP_FAILE,
        // CONNECT_DIS and TCP_FAILE show it.
        if (hide) {
            findViewById(R.id.loadview_title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.loadview_title).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(CzyIMEvent messageEvent) {
        if (messageEvent.getEventType() == CzyImEventType.CONNECT) {
            showTilteLoad(false);
        } else if (messageEvent.getEventType() == CzyImEventType.CONNECT_SUCCESS) {
        } else if (messageEvent.getEventType() == CzyImEventType.GET_IP_FAILE) {
            showTilteLoad(false);
            // Each failure event adds another delayed post; several can be pending at once until
            // getIP succeeds and removes them.
            handler.postDelayed(getIPTask, 5000);
        } else if (messageEvent.getEventType() == CzyImEventType.CONNECT_FAILE) {
        } else if (messageEvent.getEventType() == CzyImEventType.CONNECT_DIS) {
            showTilteLoad(false);
        } else if (messageEvent.getEventType() == CzyImEventType.TCP_SUCCESS) {
            showTilteLoad(true);
        } else if (messageEvent.getEventType() == CzyImEventType.TCP_FAILE) {
            showTilteLoad(false);
        } else if (messageEvent.getEventType() == CzyImEventType.MESSAGE_RECEIPT) {
            adapter.notifyDataSetChangedNew();
        } else if (messageEvent.getEventType() == CzyImEventType.TERMINAL_STATUS) {
            // The flag is written before the banner changes, so code reading TerminalOnline sees
            // the state the banner shows.
            TerminalOnline = messageEvent.isTerminalOnline();
            findViewById(R.id.ll_pc_status).setVisibility(TerminalOnline ? View.VISIBLE : View.GONE);
        }
        else if (messageEvent.getEventType() == CzyImEventType.MESSAGE_REV) {
            adapter.notifyDataSetChangedNew();
        } else if (messageEvent.getEventType() == CzyImEventType.REF_CONVERSATION_LIST) {
            adapter.notifyDataSetChangedNew();
        } else if (messageEvent.getEventType() == CzyImEventType.UP_CONVERSATION_LIST) {
            // Unlike the notify events, this replaces the adapter's data with a fresh query of all
            // conversations.
            adapter.setmData(ConversionManager.queryAllasc(false));
        } else if (messageEvent.getEventType() == CzyImEventType.P2P_MESSAGE) {
            ConversionManager.creatP2pChat(true, messageEvent.getP2pdata());

        } else if (messageEvent.getEventType() == CzyImEventType.GROUP_CREAT) {
            ConversionManager.creatGroup(true, messageEvent.getGroupData());
        } else if (messageEvent.getEventType() == CzyImEventType.GROUP_ADD_M) {
            // If the current account is among the added members, the group conversation is created
            // first; the stored member list is then extended with any added ID not already in it.
            GroupOperateData groupData = messageEvent.getGroupData();
            if (!CommonUtil.isEmpty(groupData.getRelatedMembers())) {
                for (String code : groupData.getRelatedMembers()) {
                    if (CzyimUIKit.getAccount().equals(code)) {
                        ConversionManager.creatGroup(true, groupData);
                        break;
                    }
                }
                //有成员加入
                ConversationData mConversationData = ConversationUtils.getInstence().queryByTid(groupData.getGroupId());
                if (mConversationData != null) {
                    // Merge example: stored members a, b with added b, c gives a, b, c; each new
                    // MemberInfo carries only its ID.
                    List<MemberInfo> oldM = mConversationData.getGroupinfo().getMembers();
                    for (String code : groupData.getRelatedMembers()) {
                        boolean isHaving = false;
                        for (int i = 0; i < oldM.size(); i++) {
                            if (code.equals(oldM.get(i).getId())) {
                                isHaving = true;
                                break;
                            }
                        }
                        if (!isHaving) {
                            MemberInfo info = new MemberInfo();
                            info.setId(code);
                            oldM.add(info);
                        }
                    }
                    // oldM was changed in place; setting it back and calling upConversation stores
                    // the merged list.
                    mConversationData.getGroupinfo().setMembers(oldM);
                    ConversionManager.upConversation(true, mConversationData);
                }
            }
        } else if (messageEvent.getEventType() == CzyImEventType.GROUP_DEL_M) {
            // If the current account is among the removed members, its group conversation is
            // deleted before the member list is filtered.
            GroupOperateData groupData = messageEvent.getGroupData();
            if (!CommonUtil.isEmpty(groupData.getRelatedMembers())) {
                for (String code : groupData.getRelatedMembers()) {
                    if (CzyimUIKit.getAccount().equals(code)) {
                        ConversionManager.deleteByTargetId(true, groupData.getGroupId());
                        break;
                    }
                }
                //成员被踢
                ConversationData mConversationData = ConversationUtils.getInstence().queryByTid(groupData.getGroupId());
                if (mConversationData != null) {
                    // A new list is built instead of removing from oldM inside the for-each loop,
                    // which would throw ConcurrentModificationException. Example: stored a, b, c
                    // with removed b gives a, c.
                    List<MemberInfo> newMembers = new ArrayList<>();
                    List<MemberInfo> oldM = mConversationData.getGroupinfo().getMembers();
                    for (MemberInfo oin : oldM) {
                        boolean isDel = false;
                        for (String code : groupData.getRelatedMembers()) {
                            if (oin.getId().equals(code)) {
                                isDel = true;
                                break;
                            }
                        }
                        if (!isDel) {
                            newMembers.add(oin);
                        }
                    }
                    mConversationData.getGroupinfo().setMembers(newMembers);
                    ConversionManager.upConversation(true, mConversationData);
                }
            }
        } else if (messageEvent.getEventType() == CzyImEventType.GROUP_DEL) {
            // Deletes the group conversation whatever its members.
            ConversionManager.deleteByTargetId(true, messageEvent.getGroupData().getGroupId());
        } else if (messageEvent.getEventType() == CzyImEventType.GROUP_UP_NAME) {
            GroupOperateData groupData = messageEvent.getGroupData();
            ConversionManager.upConversionName(true, groupData.getGroupId(), groupData.getGroupName());

        } else if (messageEvent.getEventType() == CzyImEventType.MSG_COUNT_CHANGE) {
            // A count of zero or less passes null, so the title shows without brackets; a count of
            // 5 yields the title followed by (5).
            if (messageEvent.getAllMsgCout() <= 0)
                upMsgTitle(null);
            else
                upMsgTitle(String.valueOf(messageEvent.getAllMsgCout()));
        } else if (messageEvent.getEventType() == CzyImEventType.SYSTEM_NOTE) {
            SystemNoteInfo noteInfo = messageEvent.getNoteInfo();
            if (noteInfo != null) {
                // The last shown note is cached under system_note_ob and used to skip repeats.
                SystemNoteInfo note = (SystemNoteInfo) ChCacheUtil.getInstance().getAsObject("system_note_ob");
                // When the bar is hidden it is shown and the text always replaced. When it is
                // already visible, a note whose ID equals the cached one returns early: cached ID
                // 7 with incoming 7 changes nothing, while incoming 8 replaces the text and
                // becomes the cached note.
                if (mNoticeAd.getVisibility() == View.GONE)
                    mNoticeAd.setVisibility(View.VISIBLE);
                else {
                    if (note == null) {

                    } else {
                        if (noteInfo.getId() == note.getId()) return;
                    }
                }
                TextView noteView = findViewById(R.id.tv_notice_ad);
                noteView.setText(noteInfo.getContent());
                noteView.setSelected(true);
                // Stores the shown note as the one to compare against on the next SYSTEM_NOTE
                // event.
                ChCacheUtil.getInstance().saveAsObject("system_note_ob", noteInfo);
            }
        }
    }
    //扩展刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(DiscoverCacheData.RefreshHomeEvent event) {
        // Rebuilds the shortcut header when the discover data signals a home refresh.
        refreshCreator.initDataAndListener();
    }

    /**
     * Starts two loads at once: a plain thread reads stored conversations and hands them to the UI
     * thread through homeActivity, and an HTTP request fetches the account's groups.
     */
    public void initdata() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs on the worker thread so the UI thread does not wait on
                // it.
                final List<ConversationData> mConversationData = ConversionManager.queryAllasc(true);
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's list may have been shown already: this older snapshot
                        // must not replace it.
                        if (adapter.getmData() == null) adapter.setmData(mConversationData);
                        // Runs even when the adapter already had data, so the message count event
                        // is always sent for this snapshot.
                        CzyEventManager.sendMsgCoutChangeEvent(mConversationData);

                    }
                });

            }
        }).start();
        // Runs alongside the local load above; whichever result comes last, the list shows the
        // server's.
        HttpTools.getAllGroup(getActivity(), CzyimUIKit.getAccount(), new DefineCallback<GetAllGroupReponse>(getActivity(), false) {
            @Override
            public void onResponse(SimpleResponse<GetAllGroupReponse, String> response) {
                // On success the group list, even when null or empty, goes to upGroupConversion;
                // on failure only a toast with the failure text is shown and the stored list stays
                // as it is.
                if (response.isSucceed()) {
                    List<GroupInfo> groupInfos = response.succeed().getData();
                    if (groupInfos == null || groupInfos.isEmpty()) {
                        Toast.makeText(MyApplication.getInstence(), "当前用户未加入任何组织！", Toast.LENGTH_LONG).show();
                    } else {
                        List<String> tids = new ArrayList<>();
                        for (GroupInfo info : groupInfos) {
                            tids.add(info.getId());
                        }
                    }
                    ConversionManager.upGroupConversion(true, groupInfos);
                } else {
                    Toast.makeText(MyApplication.getInstence(), response.failed(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


//    ---------------- click listener. ----------------

    @Override
    public void itemClicke(ConversationData infoN) {
        // A tap opens the conversation's session.
        CzyimUIKit.startCommonSession(getActivity(), infoN);
    }

    @Override
    public void itemLongClicke(ConversationData infoN) {

        onNormalLongClick(infoN);
    }

    private void onNormalLongClick(ConversationData item) {
        // Back or a tap outside closes the menu; all items are added before the title is set and
        // the dialog shown.
        CustomAlertDialog alertDialog = new CustomAlertDialog(homeActivity);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        prepareDialogItems(item, alertDialog);

        alertDialog.setTitle(item.getName());
        alertDialog.show();
    }

    private void prepareDialogItems(ConversationData selectedItem, CustomAlertDialog alertDialog) {
        // The top item always comes first. Then a group whose master is the current account gets
        // rename and dissolve, any other group member gets quit, a group with no groupinfo gets
        // nothing more, and a P2P chat gets delete.
        longClickItemTop(selectedItem, alertDialog);

        // 根据会话类型定制长按菜单项
        if (selectedItem.getSessionType() == SessionType.Group) {
            GroupInfo groupinfo = selectedItem.getGroupinfo();
            if (groupinfo != null) {
                // Master status comes only from comparing the logged-in account with the group's
                // masterId.
                if (CzyimUIKit.getAccount().equals(groupinfo.getMasterId())) {
                    // 群主：「修改群名称」、「解散群」
                    longClickItemModifier(selectedItem, alertDialog);
                    longClickItemDissolve(selectedItem, alertDialog);
                } else {
                    // 成员：「退出群」
                    longClickItemQuit(selectedItem, alertDialog);
                }
            }
        }

        if (selectedItem.getSessionType() == SessionType.P2P) {
            // 单聊：「删除此会话」
            longClickItemDel(selectedItem, alertDialog);
        }
    }


    // 置顶
    private void longClickItemTop(ConversationData item, CustomAlertDialog alertDialog) {
        // The label reflects the current state and the click sets the opposite: with getTop true,
        // the cancel label is shown and toTop receives false.
        alertDialog.addItem(item.getTop() ? "取消置顶" : "消息置顶", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                ConversionManager.toTop(true, item, !item.getTop());
            }
        });
    }


    // 删除会话
    private void longClickItemDel(ConversationData infoN, CustomAlertDialog alertDialog) {
        alertDialog.addItem("删除会话", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // Opens a confirm dialog; the left button has no listener, so only the right one
                // deletes the conversation.
                CommonAlertDialog alertDialog = new CommonAlertDialog(homeActivity);
                alertDialog.setMessage("您确定要删除和【"+infoN.getName()+"】的会话?");
                alertDialog.setLeftClickListener("我考虑下",null);
                alertDialog.setRightClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
                    @Override
                    public void onClick() {
                        ConversionManager.deleteByTargetId(true, infoN);
                    }
                });
                alertDialog.show();
            }
        });
    }

    // 消息免打扰
    private void longClickItemNoDisturb(ConversationData item, CustomAlertDialog alertDialog) {
        // Same toggle pattern as the top item: the label follows getNoDisturb and the click passes
        // its negation.
        alertDialog.addItem(item.getNoDisturb() ? "取消消息免打扰" : "消息免打扰",
                new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        ConversionManager.noDisturb(true, item, !item.getNoDisturb());
                    }
                });
    }

    // 修改群名
    private void longClickItemModifier(ConversationData item, CustomAlertDialog alertDialog) {
        alertDialog.addItem("修改群名",
                new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        // Prefilled with the current name; an empty entry only shows a toast and
                        // sends no request.
                        EditextAlertDialog alertDialog = new EditextAlertDialog(homeActivity);
                        alertDialog.setTitle("修改群名称")
                                .setDefaultContent(item.getName())
                                .setDialogListener(new EditextAlertDialog.EditextDialogListener() {
                                    @Override
                                    public void onDialogPositiveListener(String content) {
                                        if (CommonUtil.isEmpty(content)) {
                                            ToastHelper.showToastDeafutl("群名不能为空...");
                                        } else {
                                            HttpTools.updateGroupInfo(content, "", item.getTargetId(), new DefineCallback<BaseReponse>(homeActivity) {
                                                @Override
                                                public void onResponse(SimpleResponse<BaseReponse, String> response) {
                                                    if (response.isSucceed()) {
                                                        // The local name is changed only after the server
                                                        // accepts the rename, so a failure leaves the old
                                                        // name in the list.
                                                        ConversionManager.upConversionName(true, item.getTargetId(), content);
                                                    } else {
                                                        ToastHelper.showToastDeafutl(response.failed());
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onDialogCancelListener() {

                                    }
                                })
                                .show();

                    }
                });
    }

    // 退出群
    private void longClickItemQuit(ConversationData item, CustomAlertDialog alertDialog) {
        alertDialog.addItem("退出该群", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                CommonAlertDialog alertDialog = new CommonAlertDialog(homeActivity);
                alertDialog.setMessage("您确定要退出群【"+item.getName()+"】?");
                alertDialog.setLeftClickListener("我考虑下",null);
                alertDialog.setRightClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
                    @Override
                    public void onClick() {
                        // The conversation is deleted locally only after the server confirms the
                        // quit; on failure it stays and the error is shown.
                        HttpTools.quitGroup(item.getTargetId(), null, new DefineCallback<BaseReponse>(getActivity()) {
                            @Override
                            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                                if (response.isSucceed()) {
                                    ToastHelper.showToastDeafutl("成功退出群【" + item.getName() + "】.");
                                    ConversionManager.deleteByTargetId(true, item);
                                } else {
                                    ToastHelper.showToastDeafutl(response.failed());
                                }
                            }
                        });
                    }
                });
                alertDialog.show();
            }
        });
    }

    // 解散群
    private void longClickItemDissolve(ConversationData item, CustomAlertDialog alertDialog) {
        alertDialog.addItem("解散该群", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                CommonAlertDialog alertDialog = new CommonAlertDialog(homeActivity);
                alertDialog.setMessage("您确定要解散群【"+item.getName()+"】?");
                alertDialog.setLeftClickListener("我考虑下",null);
                alertDialog.setRightClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
                    @Override
                    public void onClick() {
                        // As with quitting, the local conversation is removed only after a
                        // successful dismiss response.
                        HttpTools.dismissGroup(item.getTargetId(), new DefineCallback<BaseReponse>(getActivity()) {
                            @Override
                            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                                if (response.isSucceed()) {
                                    ToastHelper.showToastDeafutl("成功解散群【" + item.getName() + "】");
                                    ConversionManager.deleteByTargetId(true, item);
                                } else {
                                    ToastHelper.showToastDeafutl(response.failed());
                                }
                            }
                        });
                    }
                });
                alertDialog.show();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed fragment, and removing getIPTask stops
        // further retries from calling getIP after destroy.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(getIPTask);
    }

    //更新消息总数
    private void upMsgTitle(String count) {
        // The title starts from the string resource; a non-empty count is appended in brackets.
        StringBuilder title = new StringBuilder(getString(R.string.str_title_dj));
        if (!CommonUtil.isEmpty(count)) {
            title.append("(");
            title.append(count);
            title.append(")");
        }
        TextView viewById = findViewById(R.id.title);
        viewById.setText(title.toString());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_creat_group) {
            // A new PopUpHelper replaces the field on each tap; onRequestPermissionsResult closes
            // the popup through this field.
            mPopUpHelper = new PopUpHelper();
            mPopUpHelper.createPopup(homeActivity, new PopUpHelper.ClickCallback() {
                @Override
                public void startChat() {
                    //发起会话
                    Intent intent = new Intent(homeActivity, ContactsActivity.class);
                    intent.putExtra("enter_type", ContactsBase.TYPE_SELECT_FROM_HOME);
                    intent.putExtra("is_all_topdepart", true);
                    startActivity(intent);
                    mPopUpHelper.closePopup();
                }

                @Override
                public void faceToFace() {
                    Toast.makeText(homeActivity, "开发中....", Toast.LENGTH_SHORT).show();
                    mPopUpHelper.closePopup();
                }

                @Override
                public void qcCode() {
                    // With the camera permission already granted the scanner opens and the popup
                    // closes; otherwise permission is requested and the popup stays open.
                    if (ActivityCompat.checkSelfPermission(homeActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(homeActivity, QRCodeScanActivity.class);
                        startActivity(intent);
                        mPopUpHelper.closePopup();
                    } else {
                        // Request code 2 is the value onRequestPermissionsResult checks for.
                        ActivityCompat.requestPermissions(homeActivity, new String[]{Manifest.permission.CAMERA}, 2);
                    }
                }

                @Override
                public void znzsClick() {
                    // Closes the popup before opening a chat with the user's own account, built
                    // the same way as in the PC status dialog.
                    mPopUpHelper.closePopup();
                    ConversationData info = new ConversationData();
                    info.setSessionType(SessionType.P2P);
                    info.setTargetId(CzyimUIKit.getAccount());
                    info.setName(CommonUtil.convertEmpty(UserHolder.getInstence().user().getDepartUser().getUserName()));
                    CzyimUIKit.startSessionFirst(homeActivity, info);
                }
            });
            mPopUpHelper.showPopup(findViewById(R.id.iv_creat_group));
        } else if (v.getId() == R.id.iv_serch) {
            // Opens message search with a null second argument.
            CzyimUIKit.startMsgSerch(homeActivity, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled; an empty grantResults array, as when the request is
        // cancelled, is ignored.
        if (requestCode == 2 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(homeActivity, QRCodeScanActivity.class);
                startActivity(intent);
                mPopUpHelper.closePopup();
            } else {
                ToastHelper.showToast(homeActivity, "权限被禁止，无法打开相机");
            }
        }
    }


    private void getIP() {
        // Requests the IM server IP; on success the service is started with that IP and pending
        // retries are removed, while a failure or exception schedules another attempt in 5
        // seconds, forming a loop that ends on success or in onDestroy.
        HttpTools.imServiceIp(homeActivity, new RequestCallback<ServiceInfo>() {
            @Override
            public void onSuccess(ServiceInfo result) {
                CzyEventManager.serviceInit(result.getServerIP());
                // Also cancels posts that GET_IP_FAILE events queued while this request was in
                // flight.
                handler.removeCallbacks(getIPTask);

            }

            @Override
            public void onFailed(String failNote) {
                handler.postDelayed(getIPTask, 5000);
            }

            @Override
            public void onException(Throwable throwable) {
                handler.postDelayed(getIPTask, 5000);
            }
        });
    }

    /**
     * Holds no state and only calls getIP, so one shared instance serves every scheduled retry.
     */
    private class GetIPTask implements Runnable {
        @Override
        public void run() {
            getIP();
        }
    }

}
