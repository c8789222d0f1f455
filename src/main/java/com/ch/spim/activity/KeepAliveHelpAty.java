/*
 * Shows the keep-alive help page by loading help.html from the app's assets into the layout's
 * WebView; KeepAliveGuideAty opens it.
 */
package com.ch.spim.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;

public class KeepAliveHelpAty extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_keep_help, R.color.color_main);
        initView();
    }

    private void initView() {
        WebView webView = findViewById(R.id.wv_help);
        webView.loadUrl("file:///android_asset/help.html");
    }
}
