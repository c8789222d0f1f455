/*
 * Base for the app's activities, which react while alive to IM kick-out and TCP-failure events.
 * Such an event opens a blocking dialog that unbinds push and restarts at the login screen. On
 * every resume it calls several server endpoints and publishes the first unexpired system notice,
 * or a fixed welcome notice. It also routes titles to a custom title view, wires an iv_back button
 * and offers keyboard helpers on a shared main-thread Handler. checkApplyPermissin requests denied
 * permissions under code 112, and onRequestPermissionsResult reports the outcome either to that
 * callback or to overridable hooks.
 */
package com.ch.spim.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.data.UserHolder;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.SystemNoteInfo;
import com.ch.spim.model.SystemNoteReponse;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.ListUtils;
import com.ch.spim.utils.MyPermissionUtil;
import com.ch.spim.utils.OSHelper;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends Activity {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Static, so one main-looper Handler is shared by all activity instances; getHandler creates
     * it on first use.
     */
    private static Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so subclasses must call
        // both supers.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(CzyIMEvent messageEvent) {
        // KICK_OUT0 uses a fixed message, KICK_OUT1 does nothing, and TCP_FAILE adds the event's
        // note; other event types are ignored.
        if(messageEvent.getEventType()== CzyImEventType.KICK_OUT0){
            logout("此账号在其他地方登录，您被踢出请重新登录！");
        }else if(messageEvent.getEventType()== CzyImEventType.KICK_OUT1){

        }else if(messageEvent.getEventType()== CzyImEventType.TCP_FAILE){
            logout(messageEvent.getEventNote()+"\n\n对不起，您需要重新登录！");
        }


    }
    /**
     * The connection is dropped before the dialog is built, so even if building the dialog throws
     * and is swallowed, the session is already disconnected.
     */
    private void logout(String msgnote){
        //无论在什么页面都提示被踢出.
        CzyEventManager.disconnet();
        try {
            CommonAlertDialog dialog = new CommonAlertDialog(BaseActivity.this);
            // Not cancelable, so the only way out is the confirm button.
            dialog.setMessage(msgnote).setCancelable(false)
                    .setLeftClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
                        @Override
                        public void onClick() {
                            // User data is cleared and login started only when unbinding succeeds;
                            // on failure a second dialog shows the failure text and the user stays
                            // on this page.
                            HttpTools.unBindPushId(new DefineCallback<BaseReponse>(BaseActivity.this) {
                                @Override
                                public void onResponse(SimpleResponse<BaseReponse, String> response) {
                                    if (response.isSucceed()) {
                                        // 清除用户信息。
                                        UserHolder.getInstence().cleaner();
                                        Intent loginIntent = new Intent(BaseActivity.this, LoginActivity.class);
                                        // CLEAR_TASK with NEW_TASK makes the login screen the only
                                        // activity in a fresh task before the process is killed.
                                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(loginIntent);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        finish();
                                    } else {
                                        CommonAlertDialog e = new CommonAlertDialog(BaseActivity.this);
                                        e.setMessage("退出失败" + response.failed()).show();
                                    }
                                }
                            });
                        }
                    }).show();
        }catch (Exception e){

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 绑定推送id
        HttpTools.bindPushId();
        // 拉接口告知服务器还活着
        HttpTools.serviceTick();
        // 询问权限
        HttpTools.haveRight();
        //取系统消息置顶(只显示第一条未过期的消息)
        HttpTools.getsystemnotice(new DefineCallback<SystemNoteReponse>(null) {
            @Override
            public void onResponse(SimpleResponse<SystemNoteReponse, String> response) {
                if(response.isSucceed()){
                    SystemNoteReponse noteReponse =response.succeed();
                    List<SystemNoteInfo> data= noteReponse.getData();
                    if(!CommonUtil.isEmpty(data)){
                        List<SystemNoteInfo> filter=new ArrayList<>();
                        for (SystemNoteInfo info:data){
                            // Keeps notices whose end date is later than now. Example: if the
                            // first notice has ended and the second has not, the second one is
                            // published.
                            if(DateUtils.FormatTime2Long(info.getEndDate())>DateUtils.nowPreciseTime()){
                                filter.add(info);
                            }
                        }
                        if(!CommonUtil.isEmpty(filter)){
                            CzyEventManager.SystemNote(filter.get(0));
                            return;
                        }
                    }
                }
                // Reached when the request fails, the data is empty, or every notice has expired;
                // id -1 marks this built-in notice.
                SystemNoteInfo info=new SystemNoteInfo();
                info.setId(-1);
                info.setContent("欢迎使用闪信App(测试版)，体验过程中如有问题或好的建议，请前往我的->意见反馈");
                CzyEventManager.SystemNote(info);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private TextView mTitle;
    @Override
    public void setTitle(int titleId) {
        // The title view is searched for again on each call until it is found, so calls made
        // before setContentView still work later. A layout without R.id.title falls back to the
        // normal activity title.
        if (mTitle == null) {
            mTitle = findViewById(R.id.title);
        }
        if (mTitle == null) {
            super.setTitle(titleId);
        } else {
            mTitle.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitle == null) {
            mTitle = findViewById(R.id.title);
        }
        if (mTitle == null) {
            super.setTitle(title);
        } else {
            mTitle.setText(title);
        }
    }

    /**
     * When the layout has an iv_back view, its clicks go to handleBackClick, which subclasses can
     * override.
     */
    public void setContentView(int layoutResID, int statusBarColor) {
        super.setContentView(layoutResID);

        // The passed color is not used: setStatusBarColor always applies R.color.transparent with
        // alpha 255.
        setStatusBarColor(statusBarColor);

        View back;
        if ((back = findViewById(R.id.iv_back)) != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBackClick();
                }
            });
        }
    }
    protected void showKeyboard(boolean isShow) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // With no focused view the keyboard is forced with toggleSoftInput; otherwise it is
            // shown for the focused view. Hiding happens only when something has focus.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }

        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    protected void showKeyboardDelayed(final View view) {
        final View viewToFocus;
        if (view != null) {
            view.requestFocus();
            viewToFocus = view;
        } else {
            viewToFocus = null;
        }

        // After 200 ms the keyboard is shown only if no target was given or the target still has
        // focus, so it is not forced open after focus has moved.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewToFocus == null || viewToFocus.isFocused()) {
                    showKeyboard(true);
                }
            }
        }, 200L);
    }
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }


    /**
     * Default back action; subclasses override it to change what iv_back does.
     */
    public void handleBackClick() {
        finish();
    }

    protected void setStatusBarColor(int id) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 255);
    }

    private PmsRequestCallBack mPmsCallBack;

    /**
     * The callback is stored for onRequestPermissionsResult. If nothing is denied it succeeds at
     * once; otherwise the denied subset is requested under code 112. With nothing denied and a
     * null callback, applyPms is still called with the empty array.
     */
    public void checkApplyPermissin(PmsRequestCallBack callback, String[] pmsArray) {
        mPmsCallBack = callback;
        String[] dPmsArray = MyPermissionUtil.checkDiniedPms(this, pmsArray);
        if (ListUtils.isEmpty(dPmsArray) && mPmsCallBack != null) {
            mPmsCallBack.permissionSuccess();
        } else {
            MyPermissionUtil.applyPms(this, dPmsArray, 112);
        }
    }

    /**
     * Hook for results that have no stored callback or use a request code other than 112.
     */
    public void onPmsRequestSuccess(int requestCode) {

    }

    public void onPmsRequestFail(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, triggers neither the callback
        // nor the hooks.
        if (grantResults != null && grantResults.length > 0) {
            boolean b = true;
            for (int i = 0; i < grantResults.length; i++) {
                // Flyme6 上相机权限结果不可靠，通过实际打开相机来判断
                if (OSHelper.isFlyme6() && Manifest.permission.CAMERA.equalsIgnoreCase(permissions[i])) {
                    Camera camera = null;
                    try {
                        camera = Camera.open();
                        Camera.Parameters e = camera.getParameters();
                        camera.setParameters(e);
                    } catch (Exception e) {
                        b = false;
                    }
                    if (camera != null) {
                        camera.release();
                        b = true;
                    }
                } else if (grantResults[i] != PermissionChecker.PERMISSION_GRANTED) {
                    b = false;
                }
            }
            if (b) {
                // Code 112 with a stored callback goes to the callback; every other case goes to
                // the overridable hooks.
                if (mPmsCallBack != null && 112 == requestCode) {
                    mPmsCallBack.permissionSuccess();
                } else {
                    onPmsRequestSuccess(requestCode);
                }
            } else {
                if (mPmsCallBack != null && 112 == requestCode) {
                    mPmsCallBack.permissinFail();
                } else {
                    onPmsRequestFail(requestCode);
                }
            }
        }
    }

    /**
     * Receives the outcome of checkApplyPermissin, either at once or after the system dialog.
     */
    public interface PmsRequestCallBack {
        public void permissionSuccess();

        public void permissinFail();
    }
}
