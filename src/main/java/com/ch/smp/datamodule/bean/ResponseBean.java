/*
 * Wraps a server reply with any payload type T together with an error code, a success flag and
 * messages in two languages. getMessage picks one message using a language stored under
 * APP_LOCALE, or the device locale when none is stored.
 */
package com.ch.smp.datamodule.bean;

import android.os.Build;

import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * 结构封装
 */
public class ResponseBean<T> extends BaseResponseWrapper{

    @Expose
    @SerializedName("errcode")
    private String errcode;
    @Expose
    @SerializedName("isSuccess")
    private boolean success;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("messageEn")
    private String messageEn;
    @Expose
    @SerializedName("data")
    private T data;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 根据语言环境返回对应的语言
     */
    public String getMessage() {
        String message = "";

        // Only the exact stored value zh_CN selects message. Any other non-empty value, such as
        // en_US or zh_TW, picks messageEn, and falls back to message when messageEn is empty.
        String appLocale = PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getString("APP_LOCALE");
        if (!Checker.isEmpty(appLocale)) {
            switch (appLocale) {
                case "zh_CN":
                    message = this.message;
                    break;
                default:
                    message = Checker.isEmpty(this.messageEn) ? this.message : this.messageEn;
                    break;
            }
        } else {
            Locale locale = null;
            // Above API level M, the first entry of the configured locale list is used; older
            // levels have only the single default locale.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                locale = ContextManager.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }

            // A locale counts as Chinese when it equals zh or zh_CN or its language contains zh.
            // For example, zh_TW has language zh and gets message, while en_US gets messageEn, or
            // message if messageEn is empty.
            if (locale != null && (
                    Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.getLanguage().contains("zh"))
                    ) {
                message =  this.message;
            } else {
                message =  Checker.isEmpty(this.messageEn) ? this.message : this.messageEn;
            }
        }

        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessageEn() {
        // Falls back to message when messageEn is empty, without consulting any locale, unlike
        // getMessage.
        return Checker.isEmpty(messageEn) ? message :messageEn;
    }

    public void setMessageEn(String messageEn) {
        this.messageEn = messageEn;
    }
}
