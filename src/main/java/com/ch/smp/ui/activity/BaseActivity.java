/*
 * Provides the base screen behaviour for the app's activities and a shared loading dialog. The
 * saved locale is applied while the base context is attached, before onCreate runs. onCreate
 * colours the status bar, then subscribes to the "KICK_OFF_CONFIRM" bus event and registers a
 * broadcast receiver, and onDestroy releases both; either signal finishes the screen. Subclasses
 * show the loading dialog with commonLoadDialog and hide it with closeCommonLoading, which share
 * the smpLoadingView field.
 */
package com.ch.smp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.contacts.bean.StaffInfo;
import com.ch.smp.ui.view.SMPLoadingView;
import com.ralmerex.SocialNetwork.library.core.RxBus;
import com.ralmerex.SocialNetwork.library.core.base.LanguageManager;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;
import com.ralmerex.SocialNetwork.library.utils.SystemBarTintManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Base for the app's screens. It applies the saved locale, colours the status bar, and finishes
 * the screen on a "KICK_OFF_CONFIRM" bus event or a CLOSE_ACTIVITYS_ACTION broadcast.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the dialog last shown by commonLoadDialog, so closeCommonLoading dismisses that same
     * instance; it stays null until commonLoadDialog is first called.
     */
    SMPLoadingView smpLoadingView;

    /**
     * Runs before onCreate, so the wrapped context returned by LanguageManager for the saved
     * "APP_LOCALE" value becomes the base context the activity's resources load from.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String currentLanguage = PreferenceHelper.getInstance(newBase).getString("APP_LOCALE");
        Context context = LanguageManager.attachBaseContext(newBase, currentLanguage);

        super.attachBaseContext(context);
    }

    public static final String CLOSE_ACTIVITYS_ACTION = "SMP_CLOSE_ACTIVITYS_ACTION";
    private Disposable mKickOffDispose;
    private BroadcastReceiver closeActivityReceiver = null;

    private boolean delayFlag = false;
    /**
     * Uses the runtime subclass's simple name, so each screen type looks up and shows its loading
     * dialog under its own fragment tag.
     */
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the window draws its own status bar background in the primary dark
        // colour; the translucent flags are cleared first. On older versions SystemBarTintManager
        // tints the bar instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
        }
        // 监听多端登陆被重新提挂
        mKickOffDispose = RxBus.getInstance().register("KICK_OFF_CONFIRM")
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });
        // Registered on every create and released in onDestroy, so each live screen has exactly
        // one receiver.
        registerFinishActivityReceiver();
    }

    @Override
    protected void onDestroy() {
        // The bus subscription is dropped before super.onDestroy, and the receiver is unregistered
        // after it.
        RxBus.getInstance().unregister("KICK_OFF_CONFIRM", mKickOffDispose);
        super.onDestroy();
        unregisterFinishActivityReceiver();
    }

    /**
     * 将当前用户加入成员列表，并拼接当前用户与最多6位成员的名称
     */
    private void addDiscussion(final List<String> userList, final List<StaffInfo> dataList) {
        // An empty userList skips the whole step, and userList is changed in place, gaining the
        // current user's staff id; dataList must not be null, since its size is read.
        if (!Checker.isEmpty(userList)) {
            BaseUserInfo baseUserInfo = UserManager.getInstance().getUser();
            userList.add(baseUserInfo.getStaffId());
            // Caps the names at six staff entries plus the current user, e.g. a dataList of 9
            // gives count 6 and an array of 7 names, while a list of 4 gives 5.
            int count = 6;
            if (dataList.size() <= 6) {
                count = dataList.size();
            }
            String[] usernames = new String[count + 1];
            usernames[0] = baseUserInfo.getStaffName();
            // Empty names become "" so each slot joins as an empty segment between the "、"
            // separators.
            if (Checker.isEmpty(usernames[0])) {
                usernames[0] = "";
            }
            for (int i = 0; i < count; i++) {
                usernames[i + 1] = dataList.get(i).getStaffName();
                if (Checker.isEmpty(usernames[i + 1])) {
                    usernames[i + 1] = "";
                }
            }
            String members = StringUtils.join(usernames, "、");
        }

    }

    /**
     * 将当前用户加入成员列表，并拼接当前用户与最多6位成员的名称
     */
    private void addDiscussion(final List<String> userList, final List<StaffInfo> dataList, final Boolean isAddConversation) {
        // Same steps as the two-argument overload; isAddConversation is not read here.
        if (!Checker.isEmpty(userList)) {
            BaseUserInfo baseUserInfo = UserManager.getInstance().getUser();
            userList.add(baseUserInfo.getStaffId());
            int count = 6;
            if (dataList.size() <= 6) {
                count = dataList.size();
            }
            String[] usernames = new String[count + 1];
            usernames[0] = baseUserInfo.getStaffName();
            if (Checker.isEmpty(usernames[0])) {
                usernames[0] = "";
            }
            for (int i = 0; i < count; i++) {
                usernames[i + 1] = dataList.get(i).getStaffName();
                if (Checker.isEmpty(usernames[i + 1])) {
                    usernames[i + 1] = "";
                }
            }
            String members = StringUtils.join(usernames, "、");
        }

    }

    protected void commonLoadDialog() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a dialog already registered under this screen's tag, so repeated calls do not
        // stack dialogs; isAdded stops a second show of one already attached.
        smpLoadingView = (SMPLoadingView) fm.findFragmentByTag(TAG);
        if (Checker.isEmpty(smpLoadingView)) {
            smpLoadingView = SMPLoadingView.newInstance();
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (!smpLoadingView.isAdded()) {
            smpLoadingView.show(fragmentTransaction, TAG);
        }
    }

    /**
     * isOutShowed only reaches a newly created dialog; a dialog found by tag keeps the setting it
     * was built with.
     */
    protected void commonLoadDialog(boolean isOutShowed) {
        FragmentManager fm = getSupportFragmentManager();
        smpLoadingView = (SMPLoadingView) fm.findFragmentByTag(TAG);
        if (Checker.isEmpty(smpLoadingView)) {
            smpLoadingView = SMPLoadingView.newInstance(isOutShowed);
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (!smpLoadingView.isAdded()) {
            smpLoadingView.show(fragmentTransaction, TAG);
        }
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    protected void closeCommonLoading() {
        if (!Checker.isEmpty(smpLoadingView)) smpLoadingView.dismiss();
    }

    /**
     * 注册关闭其它Activity广播
     */
    private void registerFinishActivityReceiver() {
        closeActivityReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Any action other than CLOSE_ACTIVITYS_ACTION is ignored; a broadcast with no
                    // action throws here, and the exception is caught and printed. isFinishing
                    // keeps finish from running twice on a screen already closing.
                    if (intent.getAction().equals(CLOSE_ACTIVITYS_ACTION)) {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CLOSE_ACTIVITYS_ACTION);
        // Highest priority only changes ordering when the broadcast is sent as ordered.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(closeActivityReceiver, intentFilter);
    }

    /**
     * 取消注册关闭其它Activity广播
     */
    private void unregisterFinishActivityReceiver() {
        // Clearing the field makes a second call a no-op instead of unregistering twice.
        if (closeActivityReceiver != null) {
            unregisterReceiver(closeActivityReceiver);
            closeActivityReceiver = null;
        }
    }
}
