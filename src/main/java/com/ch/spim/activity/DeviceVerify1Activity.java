/*
 * Runs the extra check that follows a login on a new device. The login result and user name arrive
 * in the Intent, a code is sent to the phone stored on that login's user, and a correct code binds
 * the device. On success, finishLogin records the user as logged in, then loads the IM service
 * address before opening the main screen. Leaving by back before the code is accepted calls
 * unregisterUser, and a 60 second countdown limits resending.
 */
package com.ch.spim.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.utils.CommonUtils;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.model.LoginInfo;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.LoadDialog;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.ServiceInfo;

/**
 * 新设备登录验证：向账号绑定的手机发送验证码，验证通过后绑定本设备并完成登录
 */
public class DeviceVerify1Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Length of the resend lockout; the countdown ticks once per second.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private LoginInfo mLoginInfo;
    private String mUserName;
    private String mPhone;
    private TextView mTvSendCode;
    private EditText mEtCode;
    private CountDownTimer mTimer;
    /**
     * Set only in finishLogin; decides whether going back must undo the pending login.
     */
    private boolean mVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginInfo = (LoginInfo) getIntent().getSerializableExtra("loginInfo");
        mUserName = getIntent().getStringExtra("username");
        // Without the login result there is nothing to verify, so the screen closes before
        // inflating any views; the user name may still be null.
        if (mLoginInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_device_verify, R.color.color_main);
        setTitle("设备验证");
        DepartUser user = mLoginInfo.getDepartUser();
        // An empty phone makes sendCode refuse to send and the label explain why.
        mPhone = user == null ? "" : user.getPhone();
        TextView tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setText(TextUtils.isEmpty(mPhone) ? "账号未绑定手机号" : "验证码将发送至 " + maskPhone(mPhone));
        mEtCode = findViewById(R.id.et_verify_code);
        mTvSendCode = findViewById(R.id.tv_send_code);
        mTvSendCode.setOnClickListener(this);
        findViewById(R.id.bt_verify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_code) {
            sendCode();
        } else if (v.getId() == R.id.bt_verify) {
            verify();
        }
    }

    private void sendCode() {
        if (TextUtils.isEmpty(mPhone)) {
            ToastHelper.showToast(this, "账号未绑定手机号，无法验证");
            return;
        }
        // Disabled until the request ends. A failure re-enables it right away; a success leaves it
        // off until the countdown finishes.
        mTvSendCode.setEnabled(false);
        DataManager.sendVerifyCode(mPhone, new Callback() {
            @Override
            public void onSuccess(Object o) {
                ToastHelper.showToast(DeviceVerify1Activity.this, "验证码已发送");
                startCountDown();
            }

            @Override
            public void onFail(BaseResponseWrapper wrapper) {
                mTvSendCode.setEnabled(true);
                showFail(wrapper);
            }

            @Override
            public void onNetworkError(Throwable t) {
                mTvSendCode.setEnabled(true);
                ToastHelper.showToast(DeviceVerify1Activity.this, "网络连接失败，请重试");
            }
        });
    }

    private void verify() {
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(this, "请输入验证码");
            return;
        }
        // The dialog is dismissed on every outcome of the bind request.
        LoadDialog dialog = new LoadDialog(this);
        dialog.setContext("验证中...");
        dialog.show();
        DataManager.bindUserDevice(mPhone, code, new Callback() {
            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                finishLogin();
            }

            @Override
            public void onFail(BaseResponseWrapper wrapper) {
                dialog.dismiss();
                showFail(wrapper);
            }

            @Override
            public void onNetworkError(Throwable t) {
                dialog.dismiss();
                ToastHelper.showToast(DeviceVerify1Activity.this, "网络连接失败，请重试");
            }
        });
    }

    /**
     * 与 LoginActivity 登录成功后的处理相同
     */
    private void finishLogin() {
        // Set first so that a back press while the service address loads no longer calls
        // unregisterUser.
        mVerified = true;
        UserHolder.getInstence().change(mLoginInfo);
        ChCacheUtil.getInstance().saveAsString("user_name", mUserName);
        CommonUtils.handleLoginSuccess();
        // The main screen opens only after this lookup succeeds; on failure a toast shows and the
        // user stays here, already marked verified.
        HttpTools.imServiceIpLoad(this, new RequestCallback<ServiceInfo>() {
            @Override
            public void onSuccess(ServiceInfo result) {
                LoginActivity.showMain(DeviceVerify1Activity.this, mUserName);
            }

            @Override
            public void onFailed(String failNote) {
                ToastHelper.showToast(DeviceVerify1Activity.this, failNote);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastHelper.showToast(DeviceVerify1Activity.this, "网络连接失败，请重试");
            }
        });
    }

    private void showFail(BaseResponseWrapper wrapper) {
        // Uses the server's message when the failure is a ResponseBean carrying non-empty text,
        // otherwise a generic retry message.
        if (wrapper instanceof ResponseBean && !TextUtils.isEmpty(((ResponseBean) wrapper).getMessage())) {
            ToastHelper.showToast(this, ((ResponseBean) wrapper).getMessage());
        } else {
            ToastHelper.showToast(this, "验证失败，请重试");
        }
    }

    private void startCountDown() {
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 45300 ms left shows 45.
                mTvSendCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                mTvSendCode.setEnabled(true);
                mTvSendCode.setText("获取验证码");
            }
        };
        mTimer.start();
    }

    private static String maskPhone(String phone) {
        // Keeps the first three and last four digits, so 12345678901 becomes 123****8901; numbers
        // under seven characters are shown whole.
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 未完成验证就返回时，登录未完成，结束已登记的 smp 会话
     */
    @Override
    public void handleBackClick() {
        if (!mVerified) {
            UserManager.getInstance().unregisterUser();
        }
        super.handleBackClick();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same check as handleBackClick.
        handleBackClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the button after the screen is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
