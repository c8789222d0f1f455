// Stands in for the pull-to-refresh library's frame layout (com.chanven.lib.cptr).
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content can be pulled down. A pull past the threshold, or autoRefresh(),
 * starts a refresh when the handler's checkCanDoRefresh allows it: the content stays shifted down
 * and onRefreshBegin is called until refreshComplete().
 */
public class PtrFrameLayout extends FrameLayout {

    private static final float RESISTANCE = 0.5f;

    private PtrHandler mPtrHandler;
    private View mHeaderView;
    private boolean mRefreshing;
    private boolean mLoadMoreEnable;
    private boolean mBeingDragged;
    private float mDownX;
    private float mDownY;
    private int mOffset;
    private final int mTouchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /**
     * Whether pulling up at the bottom loads more; this stand-in keeps the flag only.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Starts a refresh as if the user had pulled past the threshold.
     */
    public void autoRefresh() {
        if (!mRefreshing && canDoRefresh()) {
            startRefresh();
        }
    }

    /**
     * Ends the refresh and puts the content back in place.
     */
    public void refreshComplete() {
        mRefreshing = false;
        // The content snaps back at once, unlike the library, which scrolls it back to the top
        // with an animation.
        setOffset(0);
    }

    /**
     * The view shown in the space a pull opens above the content; null for none.
     */
    protected void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header != null) {
            addView(header, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL));
            header.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The view being pulled: the last child that is not the header.
     */
    private View getContentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    private int getThreshold() {
        int headerHeight = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        int minimum = (int) (60 * getResources().getDisplayMetrics().density);
        return Math.max(headerHeight, minimum);
    }

    private boolean canDoRefresh() {
        return mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView);
    }

    private void startRefresh() {
        mRefreshing = true;
        setOffset(getThreshold());
        mPtrHandler.onRefreshBegin(this);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeaderView != null) {
            int headerHeight = mHeaderView.getMeasuredHeight();
            mHeaderView.setTranslationY(Math.max(0, offset - headerHeight) / 2f);
            mHeaderView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (!mRefreshing && dy > mTouchSlop && dy > Math.abs(dx) && canDoRefresh()) {
                    mBeingDragged = true;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    float dy = event.getY() - mDownY;
                    if (mRefreshing || dy <= mTouchSlop || !canDoRefresh()) {
                        return false;
                    }
                    mBeingDragged = true;
                }
                setOffset((int) Math.max(0, (event.getY() - mDownY) * RESISTANCE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && mOffset >= getThreshold() && canDoRefresh()) {
                        startRefresh();
                    } else {
                        // The same happens here after a short pull: the stub resets the offset
                        // immediately, where the library animates the content back.
                        setOffset(0);
                    }
                    return true;
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }
}
