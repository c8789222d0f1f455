/*
 * Chooses the first page for a browser screen opened before login: with the forget-password flag
 * set it joins the fixed portal page and the passed query part, otherwise it uses the passed URL
 * unchanged.
 */
package com.ch.smp.smpweb;

import android.content.Intent;

/**
 * 登录前打开的门户网页（如忘记密码）：forget_pwd为true时，url为门户忘记密码页的参数部分（如"?locale=..."）
 */
public class FaceBrowserActivity extends BrowserActivity {

    public static final String EXTRA_FORGET_PWD = "forget_pwd";

    /**
     * 门户忘记密码页
     */
    private static final String FORGET_PWD_URL = "https://portal.example/smp_interfaces/forgetPwd";

    @Override
    protected String getStartUrl(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        if (intent.getBooleanExtra(EXTRA_FORGET_PWD, false)) {
            // A missing extra yields the bare page, not the text "null" that string concatenation
            // would append.
            return FORGET_PWD_URL + (url == null ? "" : url);
        }
        return url;
    }
}
