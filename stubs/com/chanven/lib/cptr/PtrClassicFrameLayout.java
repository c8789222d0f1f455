// Stands in for the pull-to-refresh library's classic layout (com.chanven.lib.cptr).
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * PtrFrameLayout with a spinning progress header shown while pulling and refreshing.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private Object mLastUpdateTimeRelateObject;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar header = new ProgressBar(context);
        header.setIndeterminate(true);
        setHeaderView(header);
    }

    /**
     * The object whose last refresh time the header belongs to; this header shows no time.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateTimeRelateObject = object;
    }
}
