/*
 * Shows the logged-in user's profile page: avatar, name and account from UserHolder, plus a
 * device-verification switch that mirrors UserManager's BaseUserInfo. Clicks open the password,
 * settings, about and feedback screens. Logout first unbinds the push id through HttpTools, and
 * only on success clears the IM connection and UserHolder, restarts at LoginActivity and kills the
 * process. The switch sends the inverted flag to the server and updates the icon and the stored
 * BaseUserInfo only after success. homeActivity, captured on attach, is the context for every
 * intent and dialog here.
 */
package com.ch.spim.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.R;
import com.ch.spim.activity.AboutAppActivity;
import com.ch.spim.activity.FeedbackActivity;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.activity.ModefyActivity;
import com.ch.spim.activity.SettingsAty;
import com.ch.spim.base.BaseFragment;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.utils.GlideUtils;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.common.dialog.LoadDialog;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.yanzhenjie.kalle.simple.SimpleResponse;

/**
 * 功能模块
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private Activity homeActivity;
    private TextView mName;
    private TextView mUserId;
    private TextView mPost;

    @Override
    protected void onAttachToContext(Context context) {
        // homeActivity stays null when the attached context is not an Activity.
        if (context instanceof Activity) {
            homeActivity = (Activity) context;
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fm_mine_new_layout;
    }

    private ImageView ivSwitch;
    @Override
    protected void initView() {
        mName = findViewById(R.id.tv_mine_name);
        mUserId = findViewById(R.id.tv_mine_userid);
        mPost = findViewById(R.id.tv_mine_post);
        ivSwitch = findViewById(R.id.iv_switch);
        ImageView iv_mine_ico = findViewById(R.id.iv_mine_ico);
        // user() does not return null, but its DepartUser can be null, for example with no cached
        // login, and then only the default male avatar is shown.
        DepartUser user = UserHolder.getInstence().user().getDepartUser();
        if (user != null) {
            // The drawable passed along with the icon is female for gender 1 and male for any
            // other value.
            GlideUtils.loadHeadImageCircle(iv_mine_ico
                    , user.getGender() == 1 ? R.drawable.ic_avatar_female : R.drawable.ic_avatar_male, user.getIcon());
            mName.setText(user.getUserName());
            // append keeps whatever text the layout already holds in front of the account and
            // department values.
            mUserId.append(CzyimUIKit.getAccount());
            mPost.append(user.getDepartmentCode());
        } else {
            GlideUtils.loadlocalImage(iv_mine_ico, R.drawable.ic_avatar_male);
        }
        findViewById(R.id.ll_modify_pass).setOnClickListener(this);
        findViewById(R.id.ll_about).setOnClickListener(this);
        findViewById(R.id.ll_sys_setting).setOnClickListener(this);
        findViewById(R.id.bt_login_out).setOnClickListener(this);
        findViewById(R.id.ll_tc).setOnClickListener(this);
        findViewById(R.id.iv_editor).setOnClickListener(this);
        // The editor icon keeps its listener but starts hidden, and the post line and password
        // divider are removed from layout.
        findViewById(R.id.iv_editor).setVisibility(View.INVISIBLE);
        mPost.setVisibility(View.GONE);
        findViewById(R.id.line_pass).setVisibility(View.GONE);

        // With no BaseUserInfo the switch keeps the image from the layout, and a tap on it does
        // nothing.
        BaseUserInfo baseUserInfo = UserManager.getInstance().getUser();
        if (baseUserInfo != null) {
            // Only the exact string "1" means enabled; any other value, including null, shows the
            // off image.
            if ("1".equals(baseUserInfo.getDeviceCheckEnable())) {
                ivSwitch.setImageResource(R.drawable.switch_on);
            } else {
                ivSwitch.setImageResource(R.drawable.switch_off);
            }
        }

        ivSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_modify_pass) {
            Intent intent = new Intent(homeActivity, ModefyActivity.class);
            homeActivity.startActivity(intent);
        } else if (v.getId() == R.id.ll_sys_setting) {
            homeActivity.startActivity(new Intent(homeActivity, SettingsAty.class));
        } else if (v.getId() == R.id.bt_login_out) {
            final CommonAlertDialog dialog = new CommonAlertDialog(homeActivity);
            dialog.setMessage("您确定要退出当前账号吗？");
            dialog.setLeftClickListener("取消", null).setRightClickListener("确定退出", new CommonAlertDialog.onCommonAlertClick() {
                @Override
                public void onClick() {
                    // The session is torn down only after the server confirms the unbind; on
                    // failure an error dialog appears and the user stays logged in.
                    HttpTools.unBindPushId(new DefineCallback<BaseReponse>(homeActivity) {
                        @Override
                        public void onResponse(SimpleResponse<BaseReponse, String> response) {
                            if (response.isSucceed()) {
                                // The IM connection is dropped before UserHolder.cleaner so that
                                // the connection closes before the token and user data are wiped.
                                CzyEventManager.disconnet();
                                UserHolder.getInstence().cleaner();
                                Intent loginIntent = new Intent(homeActivity, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes the whole back stack, so Back
                                // from the login screen cannot return to this logged-in UI.
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(loginIntent);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                homeActivity.finish();
                            } else {
                                CommonAlertDialog err = new CommonAlertDialog(homeActivity);
                                // The failure text from response.failed() is appended directly to
                                // the fixed message.
                                err.setMessage("退出失败" + response.failed()).show();
                            }
                        }
                    });
                }
            }).show();
        }else if (v.getId() == R.id.ll_about) {
            Intent intent = new Intent(homeActivity, AboutAppActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.iv_editor) {
            //编辑
            ToastHelper.showToast(CzyimUIKit.getContext(),"等待完善中..");
        }else if (v.getId() == R.id.ll_tc) {
            Intent intent = new Intent(homeActivity, FeedbackActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.iv_switch) {
            //设备验证开关
            BaseUserInfo baseUserInfo = UserManager.getInstance().getUser();
            if (baseUserInfo != null) {
                if ("1".equals(baseUserInfo.getDeviceCheckEnable())) {
                    // Toggle by inversion: a stored "1" sends "0", and anything else sends "1".
                    updateSwitchStatus("0");
                } else {
                    updateSwitchStatus("1");
                }

            }

        }
    }

    /**
     * @param status status=1开启，status=0关闭
     */
    private void updateSwitchStatus(String status) {
        // The loading dialog is shown before the request and dismissed in each of the three
        // callbacks, so it closes on success, server failure and network error alike.
        LoadDialog dialog = new LoadDialog(homeActivity);
        dialog.setContext("请求中...");
        dialog.show();
        DataManager.updateUserDeviceCheckSetting(status, new Callback() {
            @Override
            public void onSuccess(Object bean) {
                dialog.dismiss();
                // The icon follows the requested status and is not read back from the server
                // response.
                if ("1".equals(status)) {
                    ivSwitch.setImageResource(R.drawable.switch_on);
                } else {
                    ivSwitch.setImageResource(R.drawable.switch_off);
                }
                BaseUserInfo baseUserInfo = UserManager.getInstance().getUser();
                if (baseUserInfo != null) {
                    // The local BaseUserInfo is updated and registered again so that the next tap
                    // and the next initView read the new value instead of the old one.
                    baseUserInfo.setDeviceCheckEnable(status);
                    UserManager.getInstance().registerUser(baseUserInfo);
                }
            }

            @Override
            public void onFail(BaseResponseWrapper error) {
                dialog.dismiss();
                // A non-empty error is cast to ResponseBean to show the server's message, and an
                // empty one falls back to the generic network text.
                if (!Checker.isEmpty(error)) {
                    Toast.makeText(ContextManager.getApplicationContext(), ((ResponseBean) error).getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ContextManager.getApplicationContext(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                dialog.dismiss();
                Toast.makeText(ContextManager.getApplicationContext(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
