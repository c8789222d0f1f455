/*
 * Row holder for ListView recycling. get() reuses the holder stored in a recycled row view's tag.
 * When there is no such view, or its tag is not a holder, it inflates the layout, creates a new
 * holder and stores it in the new view's tag. getView looks up each child once per row view and
 * keeps it in a SparseArray keyed by view id.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 通用 ViewHolder：保存在 convertView 的 tag 中，并缓存查找过的子 View
 */
public class SuperViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private SuperViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it; the ListView adds it itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static SuperViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A view whose tag is some other object is not reused. A fresh row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof SuperViewHolder)) {
            return new SuperViewHolder(context, parent, layoutId, position);
        }
        SuperViewHolder holder = (SuperViewHolder) convertView.getTag();
        // A reused holder still has the position of the row it showed before, so it is updated
        // here.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // Only a miss triggers findViewById. Later calls for the same id on this row view return
        // the cached child.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public SuperViewHolder setText(int viewId, CharSequence text) {
        // The inferred generic cast means a viewId that is not a TextView throws
        // ClassCastException here.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }
}
