// Stands in for the APICloud engine's page-hosting activity (com.uzmap.pkg.openapi).
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * An activity whose content is one web view loading the "startUrl" extra. The page events reach
 * the protected hooks below, which subclasses override.
 */
public class ExternalActivity extends Activity {

    private UZWebView mWebView;
    private final SparseArray<UZModule> mResultModules = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new UZWebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ExternalActivity.this.onPageStarted(mWebView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ExternalActivity.this.onPageFinished(mWebView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return ExternalActivity.this.shouldOverrideUrlLoading(mWebView, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ExternalActivity.this.onProgressChanged(mWebView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                ExternalActivity.this.onReceivedTitle(mWebView, title);
            }
        });
        setContentView(mWebView);
        String startUrl = getIntent().getStringExtra("startUrl");
        if (!TextUtils.isEmpty(startUrl)) {
            mWebView.loadUrl(startUrl);
        }
    }

    protected void onProgressChanged(WebViewProvider view, int newProgress) {
    }

    protected void onReceivedTitle(WebViewProvider view, String title) {
    }

    protected void onPageStarted(WebViewProvider view, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebViewProvider view, String url) {
    }

    /**
     * true when the subclass handles the url itself; false lets the page load it.
     */
    protected boolean shouldOverrideUrlLoading(WebViewProvider view, String url) {
        return false;
    }

    /**
     * true forbids the page on host to call module.api.
     */
    protected boolean shouldForbiddenAccess(String host, String module, String api) {
        return false;
    }

    /**
     * true when the subclass answers the page's access request itself.
     */
    protected boolean onHtml5AccessRequest(WebViewProvider view, UZModuleContext moduleContext) {
        return false;
    }

    /**
     * true when the subclass handles a finished update package itself.
     */
    protected boolean onSmartUpdateFinish(IncPackage incPackage) {
        return false;
    }

    /**
     * Starts an activity for a module; its result is handed back to that module.
     */
    public void startActivityForResult(UZModule module, Intent intent, int requestCode) {
        mResultModules.put(requestCode, module);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UZModule module = mResultModules.get(requestCode);
        if (module != null) {
            mResultModules.remove(requestCode);
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        mResultModules.clear();
        if (mWebView != null) {
            UZModule.cleanModules(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
