/*
 * Shows one of two bundled local HTML pages in a WebView. A boolean extra set by the static
 * starter chooses between the user agreement and the update notes, and it also picks the screen
 * title. A WebViewClient shows a progress bar from page start until page finish. The WebView is
 * destroyed when the activity is destroyed.
 */
package com.ch.spim.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;

/**
 * 关于页面的说明页：本版本的更新内容，或用户协议（均为 assets 中的网页）
 */
public class UpdateContentActivity extends BaseActivity {

    /**
     * The same key is written by toUpdatContent and read in onCreate, so both must use this
     * constant.
     */
    private static final String EXTRA_IS_AGREEMENT = "is_agreement";
    private static final String URL_UPDATE_CONTENT = "file:///android_asset/update_content.html";
    private static final String URL_AGREEMENT = "file:///android_asset/user_agreement.html";

    private WebView wvContent;

    /**
     * @param isAgreement true 显示用户协议，false 显示更新内容
     */
    public static void toUpdatContent(Activity activity, boolean isAgreement) {
        // The activity passed in is only used to build and start the Intent; this method sets no
        // flags and asks for no result.
        Intent intent = new Intent(activity, UpdateContentActivity.class);
        intent.putExtra(EXTRA_IS_AGREEMENT, isAgreement);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pre, R.color.color_main);
        // When the extra is missing, false is used, so a plain start with no extra shows the
        // update notes.
        boolean isAgreement = getIntent().getBooleanExtra(EXTRA_IS_AGREEMENT, false);
        setTitle(isAgreement ? "用户协议" : "更新内容");
        final ProgressBar pbLoading = findViewById(R.id.pb_loading);
        wvContent = findViewById(R.id.wv_feedback);
        // The progress bar is captured as a final local because the anonymous client uses it after
        // onCreate returns.
        wvContent.setWebViewClient(new WebViewClient() {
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
        });
        // Loading starts only after the client is set, so onPageStarted for this first page
        // already reaches the progress bar.
        wvContent.loadUrl(isAgreement ? URL_AGREEMENT : URL_UPDATE_CONTENT);
    }

    @Override
    protected void onDestroy() {
        // The field is only set in onCreate, so it is checked before destroy(), which frees the
        // WebView's resources.
        if (wvContent != null) {
            wvContent.destroy();
        }
        super.onDestroy();
    }
}
