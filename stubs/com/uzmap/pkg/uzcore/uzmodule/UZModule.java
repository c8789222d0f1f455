// Stands in for the APICloud engine's native module base class (com.uzmap.pkg.uzcore.uzmodule).
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A native module used by the page of one web view. Its context is the web view's, normally the
 * hosting ExternalActivity; activity results for startActivityForResult come back to
 * onActivityResult, and onClean runs when the hosting page goes away.
 */
public class UZModule {

    private static final Map<UZWebView, List<UZModule>> sModules = new WeakHashMap<>();

    protected Context mContext;

    public UZModule(UZWebView webView) {
        mContext = webView.getContext();
        synchronized (sModules) {
            List<UZModule> modules = sModules.get(webView);
            if (modules == null) {
                modules = new ArrayList<>();
                sModules.put(webView, modules);
            }
            modules.add(this);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void startActivity(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof ExternalActivity) {
            ((ExternalActivity) mContext).startActivityForResult(this, intent, requestCode);
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Receives the result of an activity this module started for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Releases what the module holds; called when its page is destroyed.
     */
    protected void onClean() {
    }

    /**
     * Calls onClean on every module made for the web view; the hosting activity calls this when
     * it is destroyed.
     */
    public static void cleanModules(UZWebView webView) {
        List<UZModule> modules;
        synchronized (sModules) {
            modules = sModules.remove(webView);
        }
        if (modules != null) {
            for (UZModule module : modules) {
                module.onClean();
            }
        }
    }
}
