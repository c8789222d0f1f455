package com.ch.spim.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.smp.ui.fragment.DiscoverFragment;
import com.ch.smp.ui.utils.DiscoverUtil;
import com.ch.smp.ui.utils.TaskManager;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.event.ContactEvent;
import com.ch.spim.fragment.ConversationListFragment;
import com.ch.spim.fragment.MineFragment;
import com.ch.spim.fragment.TaskFragment;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.GetAllDepartmentReponse;
import com.ch.spim.model.GetAllUserReponse;
import com.ch.spim.model.MemberInfo;
import com.ch.spim.utils.AssetsContactsUtil;
import com.ch.spim.utils.ImageTools;
import com.ch.spim.utils.UserCounterUtils;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.common.util.sys.WakeLockUtil;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.CzyImService;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.ServiceInfo;
import com.ralmerex.imkit.support.update.UpdateUtil;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *对讲 任务 发现  我的 整个App 首页
 * */

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These indexes are not in on-screen order: task is 1 and discover is 2. upSelect and
     * replaceFragmentOrShowNewPage both switch on them.
     */
    private static final int ITME_DJ = 0;
    private static final int ITME_DISCOVER = 2;
    private static final int ITME_TASK = 1;
    private static final int ITME_MINE = 3;//我的

    private ConversationListFragment mTalkBackListFragment;//会话列表
    private TaskFragment mTaskFragment;//任务列表
    private DiscoverFragment mDiscover;//发现
    private MineFragment mMineFragment;//我的
    /**
     * -1 means no tab is selected yet. The first onClick therefore always goes ahead, and
     * upSelect(-1, false) matches no tab and returns.
     */
    private int mItemSeletIndex = -1;
    private Fragment currentFragment;

    long end = System.currentTimeMillis();
    /**
     * Static so it can be read without an instance. Volatile so reads on other threads see the
     * latest lifecycle write.
     */
    private static volatile boolean backroud; //是否在后台运行

    public static boolean isBackground() {
        return backroud;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {



        //避免Fragment重复叠加
        if (savedInstanceState != null) {
            // Saved fragment state is dropped before super.onCreate restores it. Otherwise the
            // restored fragments would sit under the new ones that initView adds. Both the support
            // and framework keys are cleared.
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_home_layout, R.color.color_main);
        initService();
        initView();
        DiscoverUtil.initModule(getApplicationContext());
        firstInit();
        // This lock is held for the whole activity lifetime and released in onDestroy.
        WakeLockUtil.acquireWakeLock(this);
        findViewById(R.id.tv_note).setSelected(true);

        UpdateUtil.checkUpdateN(this, false, false);
        backroud = false;
    }

    /**
     * 启动IM服务
     */
    private void initService() {
        //启动IM服务
        CzyImService.startCzyService(this);

        String ip = ChCacheUtil.getInstance()
                .getAsString("http://203.0.113.10:31740/api/IMServer/DistributeIMServer1_ServiceInfo");
        // A cached value shorter than 8 characters is treated as missing. The service is then only
        // started after a fresh address arrives, and a failed fetch posts GET_IP_FAILE. The return
        // keeps the cached path below from running.
        if (CommonUtil.isEmpty(ip) || ip.length() < 8) {
            HttpTools.imServiceIp(this, new RequestCallback<ServiceInfo>() {
                @Override
                public void onSuccess(ServiceInfo serviceInfo) {
                    CzyEventManager.serviceInit(serviceInfo.getServerIP());
                }

                @Override
                public void onFailed(String failNote) {
                    EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.GET_IP_FAILE).setEventNote("获取IP失败.."));
                }

                @Override
                public void onException(Throwable e) {
                    EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.GET_IP_FAILE).setEventNote("获取IP失败.."));
                }
            });
            return;
        }
        // 先用缓存的IP初始化
        CzyEventManager.serviceInit(ip);

        // 然后拿取新IP
        HttpTools.imServiceIp(this, new RequestCallback<ServiceInfo>() {
            @Override
            public void onSuccess(ServiceInfo serviceInfo) {
            }

            @Override
            public void onFailed(String failNote) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    /**
     * 首次安装使用提醒保活
     */
    private void firstInit() {
        // "first_init" is only saved when the user taps the right button. Choosing "later" leaves
        // it empty, so the dialog shows again the next time this activity is created.
        // setCancelable(false) forces one of the two choices.
        String first_init = ChCacheUtil.getInstance().getAsString("first_init");
        if (CommonUtil.isEmpty(first_init)) {
            //1.首次安装使用提醒保活
            CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setMessage("感谢您使用春秋闪信，首次安装使用为了更好的使用体验，建议手机针对春秋闪信应用进行一些必要的设置，是否需要前往设置？").setLeftClickListener("下次吧", new CommonAlertDialog.onCommonAlertClick() {
                @Override
                public void onClick() {
                    ToastHelper.showToastDeafutl("感谢您的使用，如果需要设置请前往我的->设置也可以进行设置哟！");
                }
            }).setRightClickListener("前往", new CommonAlertDialog.onCommonAlertClick() {
                @Override
                public void onClick() {
                    ChCacheUtil.getInstance().saveAsString("first_init", String.valueOf(System.currentTimeMillis()));
                    startActivity(new Intent(HomeActivity.this, KeepAliveGuideAty.class));
                }
            }).setCancelable(false).show();
        }
    }

    private void initView() {
        findViewById(R.id.dj).setOnClickListener(this);
        findViewById(R.id.task).setOnClickListener(this);
        findViewById(R.id.discover).setOnClickListener(this);
        findViewById(R.id.mine).setOnClickListener(this);
        // This must come after the listeners are set. The click goes through onClick, which sets
        // the index and adds the conversation fragment.
        findViewById(R.id.dj).performClick();

        //创建通讯录文件
        AssetsContactsUtil.initContacts(this);

        HttpTools.getAllDepartment(null, null, new DefineCallback<GetAllDepartmentReponse>(null) {


            @Override
            public void onResponse(SimpleResponse<GetAllDepartmentReponse, String> response) {
                if (response.isSucceed()) {
                    List<DepartMent> departMents = response.succeed().getData();
                    // Empty or null data leaves the existing local table untouched instead of
                    // clearing it.
                    if (departMents == null || departMents.isEmpty()) {
                        return;
                    }
                    DepartMentDaoUtils.getInstence().replaceAll(departMents);
                }
            }
        });

        HttpTools.getAllUser(null, null, new DefineCallback<GetAllUserReponse>(null) {

            @Override
            public void onResponse(SimpleResponse<GetAllUserReponse, String> response) {
                if (response.isSucceed()) {
                    List<DepartUser> departMents = response.succeed().getData();
                    if (departMents == null || departMents.isEmpty()) {
                        return;
                    }
                    List<DepartUser> validAccount = new ArrayList<>();
                    // Only valid accounts are stored. Code that looks users up locally, such as
                    // GroupSendListAty.refreshData, treats anyone left out as removed.
                    for (DepartUser user : departMents) {
                        if (user.getIsValidAccount()) {
                            validAccount.add(user);
                        }
                    }
                    UserCounterUtils.counterUser();
                    DepartUserUtils.getInstence().replaceAll(validAccount);
                    //通知会话列表去在次获取用户,通讯录加载完成再刷新数据
                    EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.REF_CONVERSATION_LIST));
                    EventBus.getDefault().post("CONTACTS_NOTIFY_FINISH_NOTIFY_PAGE");
                }
            }
        });
    }

    /**
     * 改变item背景
     *
     * @param itme   点击item
     * @param isseet true 选中该item
     */
    private void upSelect(int itme, boolean isseet) {
        TextView mTextView = null;
        ImageView mImageView = null;
        int itmeImgId = 0;
        if (itme == ITME_DJ) {
            mTextView = findViewById(R.id.tv_dj);
            mImageView = findViewById(R.id.iv_dj);
            if (isseet) {
                itmeImgId = R.drawable.ic_bottom_home_selected;
            } else {
                itmeImgId = R.drawable.ic_bottom_home;
            }
        } else if (itme == ITME_TASK) {
            mTextView = findViewById(R.id.tv_task);
            mImageView = findViewById(R.id.iv_task);
            if (isseet) {
                itmeImgId = R.drawable.ic_bottom_contact_selected;
            } else {
                itmeImgId = R.drawable.ic_bottom_contact;
            }
        } else if (itme == ITME_DISCOVER) {
            mTextView = findViewById(R.id.tv_discover);
            mImageView = findViewById(R.id.iv_discover);
            if (isseet) {
                itmeImgId = R.drawable.ic_bottom_discover_selected;
            } else {
                itmeImgId = R.drawable.ic_bottom_discover;
            }
        } else if (itme == ITME_MINE) {
            mTextView = findViewById(R.id.tv_mine);
            mImageView = findViewById(R.id.iv_mine);
            if (isseet) {
                itmeImgId = R.drawable.mine_select_ico;
            } else {
                itmeImgId = R.drawable.mine_normal_ico;
            }
        }
        // An index that matches no tab, such as the initial -1, changes nothing.
        if (mTextView == null || mImageView == null) {
            return;
        }
        //设置当前文字选中状态
        mTextView.setSelected(isseet);
        ImageTools.setImageBitmap(mImageView, itmeImgId, this);

    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected does nothing. Otherwise the old tab is
        // deselected before the index changes, because upSelect reads it.
        if (view.getId() == R.id.dj) {
            if (mItemSeletIndex != ITME_DJ) {
                upSelect(mItemSeletIndex, false);
                mItemSeletIndex = ITME_DJ;
                replaceFragmentOrShowNewPage(mItemSeletIndex);
            }
        } else if (view.getId() == R.id.task) {
            if (mItemSeletIndex != ITME_TASK) {
                upSelect(mItemSeletIndex, false);
                mItemSeletIndex = ITME_TASK;
                replaceFragmentOrShowNewPage(mItemSeletIndex);
            }
        } else if (view.getId() == R.id.discover) {
            if (mItemSeletIndex != ITME_DISCOVER) {
                upSelect(mItemSeletIndex, false);
                mItemSeletIndex = ITME_DISCOVER;
                replaceFragmentOrShowNewPage(mItemSeletIndex);
            }
        } else if (view.getId() == R.id.mine) {
            if (mItemSeletIndex != ITME_MINE) {
                upSelect(mItemSeletIndex, false);
                mItemSeletIndex = ITME_MINE;
                replaceFragmentOrShowNewPage(mItemSeletIndex);
            }
        }
    }


    /**
     * 切换四个页面
     *
     * @param itme
     */
    private void replaceFragmentOrShowNewPage(int itme) {
        Fragment fragmentNew = null;
        switch (itme) {

            case ITME_DJ:
                if (mTalkBackListFragment == null) {
                    mTalkBackListFragment = new ConversationListFragment();
                }
                fragmentNew = mTalkBackListFragment;
                break;
            case ITME_TASK:
                if (mTaskFragment == null) {
                    mTaskFragment = new TaskFragment();
                }
                fragmentNew = mTaskFragment;
                break;
            case ITME_DISCOVER:
                if (mDiscover == null) {
                    mDiscover = new DiscoverFragment();
                }
                fragmentNew = mDiscover;
                break;
            case ITME_MINE:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                fragmentNew = mMineFragment;
                break;
        }

        // The guard stops the same fragment from being hidden and shown again.
        if (fragmentNew == null || currentFragment == fragmentNew) return;
        // 设置选中颜色
        upSelect(itme, true);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        // A tab's fragment is added on its first visit and only shown later, so each tab keeps its
        // fragment and state while switching.
        if (!fragmentNew.isAdded()) {
            // 隐藏当前的fragment，add下一个
            if (currentFragment == null) {
                fragmentTransaction.add(R.id.home_content, fragmentNew);
            } else {
                fragmentTransaction.hide(currentFragment).add(R.id.home_content, fragmentNew);
            }
        } else {
            // 隐藏当前的fragment，显示下一个
            fragmentTransaction.hide(currentFragment).show(fragmentNew);
        }
        // This allows a switch after state is saved without throwing. The loss is accepted because
        // onCreate discards saved fragment state anyway.
        fragmentTransaction.commitAllowingStateLoss();

        currentFragment = fragmentNew;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WakeLockUtil.releaseWakeLock(this);
    }

    @Override
    public void onBackPressed() {
        // Back on any other tab returns to the conversation tab. On that tab it clears TaskManager
        // and opens the home screen instead of finishing, so this activity stays alive.
        if (mItemSeletIndex != ITME_DJ) {
            findViewById(R.id.dj).performClick();
        } else {
            if (System.currentTimeMillis() - end > 2000) {
            }
            //结束掉所有线程
            TaskManager.getInstance().clear();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }


    /**
     * 监听是否有新消息来
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(CzyIMEvent messageEvent) {
        if (messageEvent.getEventType() == CzyImEventType.MSG_COUNT_CHANGE) {
            TextView mMsgcout = findViewById(R.id.tv_msgcout);
            // The badge is hidden at 0 or below and shows the exact count up to 99. For example,
            // 100 shows "···".
            if (messageEvent.getAllMsgCout() <= 0) {
                mMsgcout.setVisibility(View.GONE);
            } else {
                if(mMsgcout.getVisibility()==View.GONE){
                    mMsgcout.setVisibility(View.VISIBLE);
                }
                if(messageEvent.getAllMsgCout() >99){
                    mMsgcout.setText("···");
                }else{
                    mMsgcout.setText(String.valueOf(messageEvent.getAllMsgCout()));
                }
            }

        }
    }


    /**
     * 拿取创建群
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ContactEvent event) {
        // TYPE_SELECT_FROM_HOME is the create-group selection. The name joins the first three selected users, each
        // followed by ".", so A, B, C, D gives "A.B.C.". Names are appended before the self check,
        // so the current account can appear in the name but is never a member. Selecting only
        // oneself shows the toast and creates nothing.
        if (event.getType() == ContactsBase.TYPE_SELECT_FROM_HOME) {
            List<DepartUser> users = event.getUser();
            if (!CommonUtil.isEmpty(users)) {
                StringBuilder groupName = new StringBuilder();
                List<MemberInfo> infos = new ArrayList<>();
                int leng = users.size();
                DepartUser departUser;
                for (int i = 0; i < leng; i++) {
                    departUser = users.get(i);
                    if (i <= 2) {
                        groupName.append(departUser.getUserName()).append(".");
                    }
                    //不需要把自己添加到其中
                    if (departUser.getUserCode().equals(CzyimUIKit.getAccount())) {
                        continue;
                    }
                    MemberInfo memberInfo = new MemberInfo();
                    memberInfo.setId(departUser.getUserCode());
                    infos.add(memberInfo);
                }
                if (CommonUtil.isEmpty(infos)) {
                    Toast.makeText(this, "至少选择一个其他用户", Toast.LENGTH_SHORT).show();
                    return;
                }
                ConversionManager.creatGroupNet(HomeActivity.this, groupName.toString(), infos);
            }
        }
    }


    //    fragment中接收权限请求返回
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the discover fragment if it is visible, otherwise to the conversation
        // list. Other tabs never receive them.
        if (mDiscover != null && mDiscover.isVisible()) {
            mDiscover.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (mTalkBackListFragment != null && mTalkBackListFragment.isVisible()) {
            mTalkBackListFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        backroud = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is set on pause as well as stop, so it reads true whenever this activity is not
        // resumed. onResume clears it.
        backroud = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        backroud = false;
    }
}
