package com.ch.smp.datamodule.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.core.base.view.IBaseView;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;

/**
 * 客户资料有StaffCode字段则带上用户前缀
 */
public class UserManager {

    private static final String CUST_KEY = "USER_KEY_0001";
    private static final String CUST_VERSION_TYPE = "VERSION_TYPE";

    //HCC
    private static final String IS_HCC = "is_hcc";
    private static final String HCC_VOICE_STATUS = "hcc_voice_status";
    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed instance.
     */
    private static volatile UserManager manager;

    private UserManager() {
        // Constructing a second instance throws, even from code that can reach the private
        // constructor.
        if (manager != null) {
            throw new SecurityException("can not create another instance");
        }
    }

    public static UserManager getInstance() {
        if (manager == null) {
            synchronized (UserManager.class) {
                if (manager == null) {
                    manager = new UserManager();
                }
            }
        }

        return manager;
    }

    public void login(@NonNull IBaseView view) {
        Intent intent = new Intent();
        Uri systemAd = new Uri.Builder().scheme("appuser")
                .encodedAuthority(ContextManager.getApplicationContext().getPackageName())
                .appendEncodedPath("login")
                .build();
        intent.setData(systemAd);

        // Only a Fragment or an Activity can start the login screen; any other view type does
        // nothing.
        if (view instanceof Fragment) {
            ((Fragment) view).startActivity(intent);
        }

        if (view instanceof Activity) {
            ((Activity) view).startActivity(intent);
        }
    }

    public void toLogin(Context context) {
        Intent intent = new Intent();
        Uri systemAd = new Uri.Builder().scheme("appuser")
                .encodedAuthority(ContextManager.getApplicationContext().getPackageName())
                .appendEncodedPath("login")
                .build();
        intent.setData(systemAd);

        context.startActivity(intent);
        // Finishing the calling Activity removes it from the back stack; for any other context the
        // login screen is only started.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public boolean isLogin() {
        // Login state means only that the profile entry exists; token expiry is checked separately
        // by AuthManager.
        return ContextManager.isExist(CUST_KEY);
    }

    public BaseUserInfo getUser() {
        return isLogin() ? ContextManager.optObjectData(CUST_KEY, BaseUserInfo.class) : null;
    }

    /**
     * 保存用户信息及加密后的令牌
     *
     * @param info 用户信息
     */
    public void registerUser(BaseUserInfo info) {
        ContextManager.putData(CUST_KEY, info);
        ContextManager.putData("psncode", info.getStaffCode());
        // If encryption throws, the profile and staff code stay saved but the entries after the
        // failing step are not written.
        try {
            String clientTokenEncrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", info.getClientToken());
            ContextManager.putData("clienttoken", clientTokenEncrpt);

            String refreshTokenEncrpt = ParamDigest.aesEncrpt("YOUR_AES_KEY_16B", info.getRefreshToken());
            ContextManager.putData("refreshtoken", refreshTokenEncrpt);

            ContextManager.putData("refreshtokenexpire", info.getRefreshTokenExpiryTime());
            // The save time in milliseconds is the start point for the refresh-token expiry check
            // in AuthManager.
            ContextManager.putData("refreshtokentime", System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    /**
     * 注销时清空用户信息
     */
    public void unregisterUser() {
        ContextManager.removeData(CUST_KEY);
        PreferenceHelper.getInstance(ContextManager.getApplicationContext()).remove("TOKEN");
        ContextManager.removeData("psncode");
        ContextManager.removeData("clienttoken");
        ContextManager.removeData("refreshtoken");
        ContextManager.removeData("refreshtokenexpire");
        ContextManager.removeData("refreshtokentime");
        ContextManager.clearAccessToken();
    }

    /**
     * 登录后留存的HCC状态
     */
    public void registerHCC() {
        String tempKey = getUserKey(IS_HCC);
        PreferenceHelper.getInstance(ContextManager.getApplicationContext()).putBooleanFlag(tempKey, true);
    }

    /**
     * 注销时处理HCC状态（清空）
     */
    public void unRegisterHCC() {
        String tempKey = getUserKey(IS_HCC);
        PreferenceHelper.getInstance(ContextManager.getApplicationContext()).remove(tempKey);
    }

    /**
     * 登录后留存的HCC状态(无则为非HCC)
     */
    public boolean isHCC() {
        String tempKey = getUserKey(IS_HCC);
        // Only the key's presence counts; the stored value is ignored, and unRegisterHCC removes
        // the key.
        return PreferenceHelper.getInstance(ContextManager.getApplicationContext()).isExist(tempKey);
    }

    /**
     * 记录上一次登录使用的类型
     */
    public void registerVersionType() {
        PreferenceHelper.getInstance(ContextManager.getApplicationContext()).putData(CUST_VERSION_TYPE, "PUBLISH");
    }

    /**
     * 获取版本类型
     */

    public String getVersionType() {
        return PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getString(CUST_VERSION_TYPE);
    }

    /**
     * 当记录的版本类型与当前不一致，需要被打回登陆页面
     */
    public boolean isNeedRetryLogin() {
        String oldType = getVersionType();

        // An empty stored type, as before any registerVersionType call, never forces a new login.
        if (Checker.isEmpty(oldType)) {
            return false;
        }

        // True only when a type other than "PUBLISH" was recorded.
        return !oldType.equals("PUBLISH");
    }

    /**
     * 获取上次或默认播放语音状态
     */
    public boolean getVoiceStatus() {
        String tempKey = getUserKey(HCC_VOICE_STATUS);
        return PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getBooleanFlag(tempKey);
    }

    /**
     * 设置播放语音状态
     */
    public void setVoiceStatus(boolean status) {
        String tempKey = getUserKey(HCC_VOICE_STATUS);
        PreferenceHelper.getInstance(ContextManager.getApplicationContext()).putBooleanFlag(tempKey, status);
    }

    private String getUserKey(String key) {
        // For staff code "A01" the HCC key becomes "A01is_hcc"; with no user it stays "is_hcc",
        // shared by all logged-out states.
        return (Checker.isEmpty(getUser())) ? key : getUser().getStaffCode() + key;
    }
}
