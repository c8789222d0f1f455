/*
 * Shows a file's preview page inside a WebView. The caller passes a QueryFileInfo in the intent,
 * and without it the screen closes at once; otherwise the title is set and the preview URL is
 * loaded. The on-screen back arrow and the system back key both step through WebView history
 * before they close the screen. When the page asks for files, the chrome client hands the request
 * to UpFile2Web. The multi-file path first asks for storage write permission, and parks the page's
 * callback in filePathCallback until onRequestPermissionsResult resumes or cancels it. Picked
 * files come back through onActivityResult, and the WebView client shows or hides the progress bar
 * as pages start, finish or fail.
 */
package com.ralmerex.imkit.session.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.model.QueryFileInfo;
import com.ch.spim.utils.KeyBoradManager;
import com.ch.spim.utils.UpFile2Web;
import com.ralmerex.imkit.common.ToastHelper;

/**
 * 预览文件
 */
public class FilePreviewActivity extends BaseActivity {

    /**
     * Intent key for the QueryFileInfo; toFilePreView writes it and onCreate reads it back with
     * getSerializableExtra, so both must use this same key.
     */
    public static final String EXTRA_FILEINFO_KEY = "extra_QueryFileInfo";
    private ImageView ivBack;
    private ProgressBar pbLoading;
    private WebView wvFeedback;
    private QueryFileInfo fileinfo = null;
    /**
     * Set only in onShowFileChooser when storage permission is missing, and read back in
     * onRequestPermissionsResult to open the picker or cancel.
     */
    private ValueCallback<Uri[]> filePathCallback;// 上传多个文件
    private UpFile2Web mUpFile2Web;

    /**
     * A null fileinfo is still sent; onCreate then finds no extra and finishes immediately.
     */
    public static void toFilePreView(Context context, QueryFileInfo fileinfo) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(EXTRA_FILEINFO_KEY, fileinfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_file_pre, R.color.color_main);
        // Created before the WebView is set up, so the chrome client's null checks on mUpFile2Web
        // pass for every chooser request from this page.
        mUpFile2Web = new UpFile2Web(this);
        ivBack = findViewById(R.id.iv_back);
        // Same steps as onBackPressed: hide the keyboard, go back in WebView history if possible,
        // and close the screen only when no history is left.
        ivBack.setOnClickListener(v -> {
            KeyBoradManager.hideInput(FilePreviewActivity.this);
            if (wvFeedback.canGoBack()) {
                wvFeedback.goBack();
            } else {
                finish();
            }
        });
        pbLoading = findViewById(R.id.pb_loading);

        //获取fileinfo
        Intent intent = getIntent();
        if (intent != null) {
            fileinfo = (QueryFileInfo) intent.getSerializableExtra(EXTRA_FILEINFO_KEY);
        }
        // Without file info there is no preview URL, so the screen closes instead of loading
        // anything.
        if (fileinfo == null) {
            finish();
        } else {
            TextView title = findViewById(com.ch.smp.R.id.title);
            title.setText(fileinfo.getFileName());
            initWebView();
        }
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
        // With no cache, each opening fetches the preview page again from the network.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        // The page cannot read local files, nor can pages loaded from file URLs reach other files
        // or origins.
        setting.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
        // Images load automatically only on API 19 and above; on older versions the flag is set to
        // false.
        setting.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= 19);
        if (Build.VERSION.SDK_INT >= 21) {
            // An HTTPS preview page may not pull resources over plain HTTP.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Together these lay the page out at its own declared width and then zoom out so it fits
        // the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        wvFeedback.loadUrl(fileinfo.getPreviewUrl());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the code passed to requestPermissions in onShowFileChooser.
        if (requestCode == 1) {
            // An empty grantResults array, as from a cancelled request, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mUpFile2Web.choosePhotoArray(filePathCallback);
            } else {
                ToastHelper.showToastDeafutl("缺少存储权限");
                // The toast says storage permission is missing; null ends the page's pending file
                // request with no files chosen.
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes that UpFile2Web recognises are forwarded to it; other results are
        // ignored here.
        if (UpFile2Web.isUpFileResult(requestCode)) {
            mUpFile2Web.onUpfileResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        KeyBoradManager.hideInput(FilePreviewActivity.this);
        if (wvFeedback.canGoBack()) {
            wvFeedback.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Forwards page file-chooser requests to UpFile2Web and feeds load progress into the progress
     * bar.
     */
    private class FeedbackWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // WebView progress runs from 0 to 100 and is copied straight into the bar.
            pbLoading.setProgress(newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            if (mUpFile2Web != null) {
                mUpFile2Web.choosePhotoSingle(valueCallback);
            } else {
                valueCallback.onReceiveValue(null);
            }
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            if (mUpFile2Web != null) {
                mUpFile2Web.choosePhotoSingle(valueCallback);
            } else {
                valueCallback.onReceiveValue(null);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (mUpFile2Web != null) {
                mUpFile2Web.choosePhotoSingle(valueCallback);
            } else {
                valueCallback.onReceiveValue(null);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mUpFile2Web != null) {

                // Without write permission the request is raised first, and the callback is stored
                // so the result handler can finish it later; otherwise the picker opens right
                // away.
                if (ActivityCompat.checkSelfPermission(FilePreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FilePreviewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    FilePreviewActivity.this.filePathCallback = filePathCallback;
                } else {
                    mUpFile2Web.choosePhotoArray(filePathCallback);
                }

            } else {
                filePathCallback.onReceiveValue(null);
            }
            // Returning true tells the WebView that the app answers filePathCallback itself; each
            // branch above either answers it or passes it on.
            return true;
        }
    }

    private class FeedbackWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps every link loading inside this WebView rather than in an
            // outside browser.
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
            // Hiding the bar on error keeps it from staying on screen after a load fails.
            pbLoading.setVisibility(View.GONE);
        }
    }
}
