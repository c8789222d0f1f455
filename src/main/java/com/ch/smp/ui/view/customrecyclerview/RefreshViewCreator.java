package com.ch.smp.ui.view.customrecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * RefreshRecyclerView头部View的创建者
 */
public abstract class RefreshViewCreator {

    /**
     * 创建头部View
     */
    public abstract View getRefreshView(Context context, ViewGroup parent);

    /**
     * 下拉中
     */
    public abstract void onPull(int currentDragHeight, int refreshViewHeight, int currentRefreshStatus);

    /**
     * 刷新中
     */
    public abstract void onRefreshing();

    /**
     * 停止刷新
     */
    public abstract void onStopRefresh();
}
