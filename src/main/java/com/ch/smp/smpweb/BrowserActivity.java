/*
 * Full-screen WebView page that reads the url, title and data extras and loads the url with data
 * as the Account header. Navigation stays inside the view. A title extra wins over page titles,
 * back walks page history before closing, and with no url the activity finishes at once.
 */
package com.ch.smp.smpweb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ch.smp.ui.utils.TaskManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页模块：打开extras中的url，标题为title，data为当前用户的员工号（随请求头Account发送）
 */
public class BrowserActivity extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DATA = "data";

    protected WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with TaskManager before the view is built.
        TaskManager.getInstance().setBrowserActivity(this);
        mWebView = new WebView(this);
        setContentView(mWebView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on for script-driven pages; wide viewport with overview
        // mode fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link loading inside this WebView rather than handing
                // it to another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title applies only without a title extra: with the extra "Orders" the
                // bar keeps "Orders"; without it, the page's own title shows.
                if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE)) && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });

        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Subclasses can override getStartUrl; an empty result closes the page before anything
        // loads.
        String url = getStartUrl(intent);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Map<String, String> headers = new HashMap<>();
        String data = intent.getStringExtra(EXTRA_DATA);
        if (!TextUtils.isEmpty(data)) {
            // Extra headers go only with this first request; links followed later do not carry
            // Account.
            headers.put("Account", data);
        }
        mWebView.loadUrl(url, headers);
    }

    /**
     * 要打开的地址
     */
    protected String getStartUrl(Intent intent) {
        return intent.getStringExtra(EXTRA_URL);
    }

    /** The bar's back arrow closes the page. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and leaves the activity only when there is none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroys the WebView to release it and clears the field so onBackPressed's null
            // check skips it.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
