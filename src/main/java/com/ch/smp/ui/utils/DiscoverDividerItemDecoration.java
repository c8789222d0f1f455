/*
 * Draws solid dividers between RecyclerView items. getItemOffsets reserves dividerSize pixels
 * after each child, and onDraw paints a rectangle in the paint color into that gap. Both methods
 * branch on the same orientation value, so it must match the layout manager's orientation.
 */
package com.ch.smp.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：指定颜色与粗细(px)，方向同LinearLayoutManager
 */
public class DiscoverDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mOrientation;
    private final int mDividerSize;

    public DiscoverDividerItemDecoration(Context context, int orientation, @ColorRes int colorRes, int dividerSize) {
        mOrientation = orientation;
        mDividerSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is treated as horizontal; the gap is added after every
        // item, the last one included.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's bottom margin. For example, bottom 200, margin 8 and
                // size 2 fill y from 208 to 210, across the width inside the parent's left and
                // right padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerSize, mPaint);
            } else {
                // The same layout turned sideways: the bar starts after the right margin and spans
                // the height inside the top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
