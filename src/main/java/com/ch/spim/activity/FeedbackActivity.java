/*
 * Shows the server's feedback web page for the current account and lets that page attach images.
 * initWebView configures the WebView and loads the page with a Token header. When the page opens a
 * file chooser, the chrome client hands the WebView callback to UpFile2Web. If storage permission
 * is missing, it asks for it first and parks the callback in a field until the answer arrives.
 * Picker results come back through onActivityResult, and back steps through web history before
 * closing.
 */
package com.ch.spim.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ch.spim.BuildConfig;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.utils.KeyBoradManager;
import com.ch.spim.utils.UpFile2Web;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：加载服务器的反馈网页，网页可选择图片上传
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * 反馈页面地址，后面带上当前用户编号；请求头 Token 标明用户
     */
    public static final String URL_FEEDBACK = BuildConfig.URL_HOST + "/feedback/index.html?UserCode=";

    private ProgressBar pbLoading;
    private WebView wvFeedback;
    /**
     * Held only while a permission request is pending; cleared in onRequestPermissionsResult once
     * the request is answered.
     */
    private ValueCallback<Uri[]> filePathCallback;// 上传多个文件
    private UpFile2Web mUpFile2Web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_file_pre, R.color.color_main);
        setTitle("意见反馈");
        mUpFile2Web = new UpFile2Web(this);
        // Routes the back icon through onBackPressed so it also walks web history first.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        pbLoading = findViewById(R.id.pb_loading);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        wvFeedback = findViewById(R.id.wv_feedback);
        wvFeedback.setVerticalScrollBarEnabled(false);
        wvFeedback.setHorizontalScrollBarEnabled(false);
        wvFeedback.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wvFeedback.setWebViewClient(new FeedbackWebViewClient());
        wvFeedback.setWebChromeClient(new FeedbackWebChromeClient());
        WebSettings setting = wvFeedback.getSettings();
        // Always fetches the page from the network rather than a local cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        // File access is switched off; the page gets local images only through the chooser
        // callback.
        setting.setAllowFileAccess(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setLoadsImagesAutomatically(true);
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        Map<String, String> headers = new HashMap<>();
        headers.put("Token", CzyimUIKit.getImToken());
        // The account is encoded so characters such as spaces or & do not break the query; for
        // example, "a b" becomes a%20b.
        wvFeedback.loadUrl(URL_FEEDBACK + Uri.encode(CzyimUIKit.getAccount()), headers);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the request code used in onShowFileChooser; the check on filePathCallback ignores
        // answers when no chooser is pending.
        if (requestCode == 1 && filePathCallback != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mUpFile2Web.choosePhotoArray(filePathCallback);
            } else {
                ToastHelper.showToastDeafutl("缺少存储权限");
                // The WebView callback must always get a value; null tells the page nothing was
                // picked, so it can open the chooser again.
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that UpFile2Web recognises as its own are forwarded to it.
        if (UpFile2Web.isUpFileResult(requestCode)) {
            mUpFile2Web.onUpfileResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        KeyBoradManager.hideInput(FeedbackActivity.this);
        if (wvFeedback != null && wvFeedback.canGoBack()) {
            wvFeedback.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources when the screen goes away.
        if (wvFeedback != null) {
            wvFeedback.destroy();
        }
        super.onDestroy();
    }

    private class FeedbackWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100 for the page load.
            pbLoading.setProgress(newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (ActivityCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Parked here because the permission answer arrives later, in
                // onRequestPermissionsResult.
                FeedbackActivity.this.filePathCallback = filePathCallback;
                ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                mUpFile2Web.choosePhotoArray(filePathCallback);
            }
            // Returning true claims the chooser request, which obliges this code to call the
            // callback eventually.
            return true;
        }
    }

    private class FeedbackWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // False keeps every link inside this WebView instead of handing it to another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pbLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbLoading.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Hides the bar when loading fails as well as when it finishes.
            pbLoading.setVisibility(View.GONE);
        }
    }
}
