/*
 * Entry point for a tapped push notification; it opens no screen of its own. It reads AppPushData
 * from the intent and finishes at once if the data is missing. For a logged-in user it sets up the
 * local database and account when HomeActivity is not already running. It then opens HomeActivity
 * and tries to open the conversation the push refers to. Every path ends by finishing this
 * activity.
 */
package com.ralmerex.imkit.session.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ch.spim.activity.HomeActivity;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DaoManager;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.model.AppPushData;

import java.util.List;

/**
 * 分发通知跳转
 */
public class PushDispatAty extends Activity {
    /**
     * Intent key for the serialized AppPushData.
     */
    public final static String EXTRA_PUSH_DATA = "push_data";
    private AppPushData mPushData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent iGetValue = getIntent();
        if (iGetValue == null) {
            finish();
            return;
        }

        mPushData = (AppPushData) iGetValue.getSerializableExtra(EXTRA_PUSH_DATA);

        if (mPushData == null) {

            finish();
            return;
        }
        //判断登录状态，是否打开App主界面
        if (UserHolder.getInstence().isLogin()) {
            //主界面是否已存在
            if (!isExsitMianActivity(HomeActivity.class)) {
                //未初始化数据库，初始化本地数据库
                DaoManager.getInstance().initDb("czyim" + UserHolder.getInstence().getAccount());
                //初始化czyim账号
                CzyimUIKit.setAccount(UserHolder.getInstence().getAccount());
            }
            //启动主界面
            Intent aty = new Intent(PushDispatAty.this, HomeActivity.class);
            startActivity(aty);
            // Any exception from the lookup or session launch is swallowed, so the user still
            // lands on the home screen.
            try {
                // With no recipient user id the push is a group message and the group id is used;
                // otherwise the sender's id names the conversation. For example, an empty toUserId
                // with groupId "g1" gives "g1".
                String tid = CommonUtil.isEmpty(mPushData.getToUserId()) ? mPushData.getGroupId()
                        : mPushData.getFromUserId();
                //查找指定会话
                ConversationData convData = ConversationUtils.getInstence().queryByTid(tid);
                // If no local conversation matches, only the home screen is shown.
                if (convData != null) {
                    //打开指定会话
                    CzyimUIKit.startCommonSession(this, convData);
                }
            } catch (Exception e) {
            }

        }
        // Reached on every path, including when no user is logged in, in which case nothing is
        // opened.
        finish();
    }


    /**
     * 主界面是否存在于运行中的任务栈
     */
    private boolean isExsitMianActivity(Class<?> cls) {
        // Resolves the class to a component and compares it with the base activity of up to 30
        // running tasks. It returns false if the class does not resolve or the ActivityManager is
        // unavailable.
        boolean isExsit = false;
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) {
            ActivityManager am =
                    (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(30);
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) {
                        isExsit = true;
                        break;
                    }
                }
            }
        }
        return isExsit;
    }
}
