/*
 * Base Fragment that inflates its layout only once and then calls initView once. Later
 * onCreateView calls return the same root view. Both onAttach overloads route to one
 * onAttachToContext hook. On API 23 and above, the framework's onAttach(Context) also calls
 * onAttach(Activity), so the version check lets the hook run exactly once on every API level.
 */
package com.ch.spim.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各栏目的 Fragment 基类：布局只加载一次，加载后调用一次 initView
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * API 23 以下系统只回调 onAttach(Activity)
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without this check, API 23+ devices would run the hook twice, once through each
        // overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout and runs initView. Later calls reuse the view, first
        // detaching it from its old parent, because adding a view that still has a parent throws
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(getLayout(), container, false);
            initView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(@IdRes int id) {
        // Returns null before onCreateView has inflated the layout.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    protected abstract void onAttachToContext(Context context);

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initView();
}
