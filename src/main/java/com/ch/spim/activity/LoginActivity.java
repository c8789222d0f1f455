/*
 * Handles account sign-in. onCreate checks phone-state, storage and coarse-location permissions.
 * Once all are held, either immediately or in the request result, it tries auto-login from
 * UserHolder and sets up the form; if any is denied, it finishes. A login tap encodes the password
 * with Md5Encrypt and posts a JSON LoginRequest with device headers through Kalle. On a complete
 * response it sends the user to DeviceVerify1Activity, or stores the session and reaches
 * HomeActivity through jump2Home and showMain. endSession unbinds push, clears the user and
 * relaunches this screen before killing the process.
 */
package com.ch.spim.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.smpweb.FaceBrowserActivity;
import com.ch.smp.ui.utils.CommonUtils;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.DaoManager;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.LoginInfo;
import com.ch.spim.model.LoginReponse;
import com.ch.spim.model.LoginRequest;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.ImageTools;
import com.ch.spim.utils.JSONS;
import com.ch.spim.utils.Md5Encrypt;
import com.ch.spim.utils.PreferenceHelper;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.utils.Utils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.LoadDialog;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.ServiceInfo;
import com.ralmerex.imkit.support.update.UpdateUtil;
import com.elvishew.xlog.XLog;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 账号登录界面，
 * 密码经 Md5Encrypt 处理后传给服务器验证
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {



    private EditText mEtUserName;
    private EditText mEtPass;
    private Button mBtLogin;
    private ImageView ivShowClosePwd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login_new_layout, R.color.blue3);
        checkPermissions();
        UpdateUtil.checkUpdateN(this, false,false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the one used in checkPermissions; results for other codes are left to
        // super.
        if (requestCode == 0) {
            // Counts denied entries; an empty grantResults array leaves isfail at 0 and so takes
            // the success path.
            int isfail = 0;
            for (int item : grantResults) {
                if (item != PackageManager.PERMISSION_GRANTED) {
                  isfail++;
                }
            }

            if (isfail <= 0) {
                //权限申请成功
                autologin();
                initView();
            }else {
                ToastHelper.showToastDeafutl("");
                finish();
            }
        }
    }


    private void checkPermissions() {
         // Only permissions not yet granted are requested; when all three are already held, no
         // request is made and onRequestPermissionsResult is not reached.
         String[] permissionList= new String[]{ Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION };

         List<String> denyPermission=new ArrayList<>();
        for (String item : permissionList) {
            if (ActivityCompat.checkSelfPermission(this, item) != PackageManager.PERMISSION_GRANTED) {
                //没有权限
               denyPermission.add(item);
            }
        }

        if (denyPermission.size()<=0) {
            //拥有权限
            autologin();
            initView();
        }else {
            // The array is sized to the denied list so toArray fills it directly; code 0 is what
            // onRequestPermissionsResult checks.
            String[] permissions=new String[denyPermission.size()];
            //再请求权限
            ActivityCompat.requestPermissions(this, denyPermission.toArray(permissions), 0);
        }

    }

    private void autologin() {
        // Passing false makes jump2Home call showMain directly, without the service IP request,
        // using the stored user's code.
        if (UserHolder.getInstence().isLogin()) {
            //自动登录
            jump2Home(false, UserHolder.getInstence().user().getDepartUser().getUserCode());
        }
    }

    private void initView() {

        mEtUserName = findViewById(R.id.et_user_name);
        mEtPass = findViewById(R.id.et_user_pass);
        mBtLogin = findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);

        // Prefills the name that dologin caches after a login that needs no device verification.
        String user_name = ChCacheUtil.getInstance().getAsString("user_name");
        mEtUserName.setText(user_name);

        ivShowClosePwd = findViewById(R.id.iv_show_or_close_pwd);
        // The toggle view may be absent from the layout; its tag holds the display state, and
        // false means the password is masked.
        if (null != ivShowClosePwd) {
            ivShowClosePwd.setOnClickListener(this);
            ivShowClosePwd.setTag(false);
        }
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            //请求服务器登录
            if (!TextUtils.isEmpty(mEtUserName.getText().toString()) && !TextUtils.isEmpty(mEtPass.getText().toString())) {
                // The encoded value becomes the password field of the request built in dologin.
                String enc = Md5Encrypt.EncodeToken(mEtPass.getText().toString(), "");
                dologin(mEtUserName.getText().toString(), mEtPass.getText().toString(), enc);
            } else {
                Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.iv_show_or_close_pwd) {
            // An invisible toggle ignores taps, leaving the tag and the masking unchanged.
            if (ivShowClosePwd.getVisibility() == View.INVISIBLE) {
                return;
            }
            // Tag false means masked: this tap reveals the text, shows the open-eye icon and sets
            // the tag to true; the next tap reverses all three.
            if (!((boolean) ivShowClosePwd.getTag())) {
                ImageTools.setImageBitmap(ivShowClosePwd, R.drawable.iv_change_open_eye, this);
                ivShowClosePwd.setTag(true);
                mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ImageTools.setImageBitmap(ivShowClosePwd, R.drawable.iv_change_close_eye, this);
                ivShowClosePwd.setTag(false);
                mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the transformation change.
            mEtPass.setSelection(mEtPass.getText().toString().length());
        } else if (v.getId() == R.id.tv_forget_pwd) {
            Intent it = new Intent(this, FaceBrowserActivity.class);
            it.putExtra("forget_pwd", true);
            it.putExtra("title", getString(R.string.forget_password));

            // Builds the url extra for the password page. The locale part comes from the saved
            // APP_LOCALE, or from the system language when none is saved. LocaleList is read only
            // above API 23, because it exists from API 24.
            final StringBuilder builder = new StringBuilder("");

            //语言切换
            builder.append("?locale=");
            String currentLanguage = PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getString("APP_LOCALE");
            if (Checker.isEmpty(currentLanguage)) {
                if (Build.VERSION.SDK_INT > 23) {
                    if (LocaleList.getDefault().get(0).getLanguage().equals("")) {
                        builder.append("");
                    } else {
                        builder.append("");
                    }

                } else {
                    if (Locale.getDefault().getLanguage().equals("")) {
                        builder.append("");
                    } else {
                        builder.append("");
                    }

                }

            } else if (Locale.CHINESE.equals(currentLanguage)) {
                builder.append("");
            } else if ("".equals(currentLanguage)) {
                builder.append("");
            }
            it.putExtra("url", builder.toString());
            startActivity(it);
        }
    }

    /**
     * username is the entered name and pass the encoded password. On a direct success the name is
     * also cached for the next prefill and passed to jump2Home.
     */
    private void dologin(String username, String oldPass, String pass) {

        //获取推送客户端ID
        String imPushClientId = CzyimUIKit.getImPushClientid();

        LoginRequest login = new LoginRequest();
        login.setUserName(username);
        login.setPassword(pass);
        login.setAppPushClientId(imPushClientId);


        // HH is the 24-hour field, so a login at 2 PM local time has the time part 14:00:00 in the
        // body.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String loginAt = formatter.format(curDate);
        login.setLoginTime(loginAt);






        JsonBody body = new JsonBody(JSONS.parseJson(login));

        // The headers carry a millisecond timestamp taken separately from the formatted body time,
        // along with an account code from ContextManager and device values from Utils.
        String StaffCode = ContextManager.optStringData("psncode");
        String UUID = Utils.getIMEI(ContextManager.getApplicationContext());
        String LoginTime = System.currentTimeMillis() + "";
        // Concatenating with a String turns a null model into the text "null" rather than passing
        // null to addHeader.
        String PhoneModel = "" + Utils.getPhoneModel();

        // The dialog is dismissed only in onEnd below, not in the response branches.
        LoadDialog dialog = new LoadDialog(this);
        dialog.setContext("");
        dialog.show();
        Kalle.post("http://203.0.113.10:31740/api/User/SmpLogin")
                .body(body)
                .addHeader("X-Ca-Timestamp", LoginTime)

                .addHeader("X-Ca-Version", "2.0.8")

                .addHeader("Account", StaffCode)

                .addHeader("Device-ID", UUID)//客户端ID


                .addHeader("Client-Type", "1")//客户端类型
                .addHeader("Login-Type", "1")//登录类型
                .addHeader("Device-Model", PhoneModel)

                .addHeader("Language", "")
                .perform(new DefineCallback<LoginReponse>(null) {
                    @Override
                    public void onResponse(SimpleResponse<LoginReponse, String> response) {


                        // Each missing level in turn (body, data, SmpLoginReturn) ends with a
                        // toast, and nothing is registered or stored.
                        if (!response.isSucceed()) {
                            Toast.makeText(LoginActivity.this, response.failed(), Toast.LENGTH_LONG).show();
                        } else {
                            LoginReponse loginReponse = response.succeed();
                            if (loginReponse == null) {
                                Toast.makeText(LoginActivity.this, "", Toast.LENGTH_LONG).show();
                            } else {
                                LoginInfo loginInfo = loginReponse.getData();
                                if (loginInfo == null) {
                                    Toast.makeText(LoginActivity.this, "", Toast.LENGTH_LONG).show();
                                } else {
                                    BaseUserInfo baseUserInfo = loginInfo.getSmpLoginReturn();
                                    if (baseUserInfo == null) {
                                        Toast.makeText(LoginActivity.this, "SmpLoginReturn为空", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Registration with UserManager and the login-type keys
                                        // happen before the verification check, so both branches
                                        // below see them.
                                        UserManager.getInstance().registerUser(baseUserInfo);
                                        ContextManager.putData("ACCOUNT_LOGIN_TYPE", "1");
                                        ContextManager.putData("clienttype", "1");
                                        ContextManager.putData("login_type", "");

                                        // When extra device verification is needed, the login info
                                        // and name go to DeviceVerify1Activity. UserHolder, the
                                        // cached name and navigation home are left to that path.
                                        if (CommonUtils.isNeedSafeIdentify(baseUserInfo)) {
                                            Intent intent = new Intent(LoginActivity.this, DeviceVerify1Activity.class);
                                            intent.putExtra("loginInfo", loginInfo);
                                            intent.putExtra("username", username);
                                            startActivity(intent);
                                        } else {
                                            // Direct path: store the session, remember the name
                                            // for the next prefill, then go home through the
                                            // service IP request (jump2Home with true).
                                            UserHolder.getInstence().change(loginInfo);
                                            ChCacheUtil.getInstance().saveAsString("user_name", username);
                                            CommonUtils.handleLoginSuccess();
                                            jump2Home(true, username);
                                        }

                                        baseUserInfo = loginReponse.getData().getSmpLoginReturn();
                                        //记录登录返回字段：
                                        String staffCode = baseUserInfo.getStaffCode();
                                        if (TextUtils.isEmpty(staffCode)) {
                                            XLog.e("登录返回：staffCode为空");
                                        }
                                        String clientToken = baseUserInfo.getClientToken();
                                        if (TextUtils.isEmpty(clientToken)) {
                                            XLog.e("登录返回：clientToken为空");
                                        }
                                        String refreshToken = baseUserInfo.getRefreshToken();
                                        if (TextUtils.isEmpty(refreshToken)) {
                                            XLog.e("登录返回：refreshToken为空");
                                        }
                                        int refreshTokenExpiryTime = baseUserInfo.getRefreshTokenExpiryTime();
                                        if (refreshTokenExpiryTime <= 0) {
                                            XLog.e("登录返回：refreshTokenExpiryTime=" + refreshTokenExpiryTime);
                                        }


                                    }


                                }


                            }
                        }

                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // Runs after the response handling, so the loading dialog closes whichever
                        // branch was taken.
                        dialog.dismiss();
                    }

                });
    }



    /** The portal ended the session: the app's own logout, as BaseActivity's forced one, ending the process. */
    public static void endSession() {
        // Clearing the user, relaunching and killing the process all happen inside the unbind
        // response callback. CLEAR_TASK with NEW_TASK drops the old back stack, and NEW_TASK is
        // required when starting from the application context.
        CzyEventManager.disconnet();
        HttpTools.unBindPushId(new DefineCallback<BaseReponse>(null) {
            @Override
            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                UserHolder.getInstence().cleaner();
                Intent loginIntent = new Intent(ContextManager.getApplicationContext(), LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextManager.getApplicationContext().startActivity(loginIntent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * 跳转到获取IP接口，根据标志选择是否走IP接口
     */
    private void jump2Home(boolean b, String username) {
        // With b true, showMain is reached only from onSuccess of imServiceIpLoad.
        if (b) {
            HttpTools.imServiceIpLoad(this, new RequestCallback<ServiceInfo>() {
                @Override
                public void onSuccess(ServiceInfo result) {
                    showMain(LoginActivity.this, username);
                }

                @Override
                public void onFailed(String failNote) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        } else {
            showMain(this, username);
        }
    }


    /**
     * Opens the per-account database named DBFIRST_NAME plus the UserHolder account, then sets the
     * IM SDK account to the stored user code. It then starts HomeActivity and finishes the caller.
     * UserHolder must already hold the logged-in user, as autologin and the direct login path
     * ensure.
     */
    public static void showMain(Activity context, String username) {
        DaoManager.getInstance().initDb(DaoManager.DBFIRST_NAME + UserHolder.getInstence().getAccount());

        //设置 SDK 账号
        CzyimUIKit.setAccount(UserHolder.getInstence().user().getDepartUser().getUserCode());
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
        context.finish();

    }
}
