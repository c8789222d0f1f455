package com.ralmerex.imkit.common.adapter;

import android.view.View;

/**
 * View Reclaimer  需要进行回收的View 需要实现此接口
 */
public interface IViewReclaimer {

    /**
     * Takes the view to reclaim and returns nothing to the caller.
     */
    void reclaimView(View view);
}
