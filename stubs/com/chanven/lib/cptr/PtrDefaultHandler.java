// Stands in for the pull-to-refresh library's default handler (com.chanven.lib.cptr).
package com.chanven.lib.cptr;

import android.view.View;

/**
 * Allows a refresh only while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
