/*
 * Colours the status bar area by placing a hidden View, as tall as the system status bar, at the
 * top of the activity's decor view. setStatusBarTintEnabled shows or hides that View, and
 * setStatusBarTintResource sets its background. Each instance adds its own View, so constructing
 * two for one activity stacks two views.
 */
package com.ralmerex.SocialNetwork.library.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 低版本（5.0以下）状态栏着色：在窗口顶部加一块状态栏高度的View
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // The decor view is a FrameLayout, so FrameLayout params with TOP gravity pin the view to
        // the top of the window.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no status_bar_height dimension, the id is 0 and the view gets a
        // height of 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
