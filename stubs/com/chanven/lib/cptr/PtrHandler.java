// Stands in for the pull-to-refresh library's handler interface (com.chanven.lib.cptr).
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Asked before a refresh starts; false keeps the layout from refreshing.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Called once when a refresh starts.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
