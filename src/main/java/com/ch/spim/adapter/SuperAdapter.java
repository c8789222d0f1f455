/*
 * Base adapter for a ListView in which every row uses one layout. getView gets a reused or newly
 * inflated holder from SuperViewHolder, then hands it and the row's item to the subclass's onBind.
 * The list passed in is kept by reference, so changes to it show up after the adapter is notified.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 通用适配器：每行使用同一个布局，由子类在 onBind 中填充
 */
public abstract class SuperAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> datas;
    private final int layoutId;

    public SuperAdapter(Context context, List<T> datas, @LayoutRes int layoutId) {
        this.mContext = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a row.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder also records the position, which onBind can read through getPosition.
        SuperViewHolder holder = SuperViewHolder.get(mContext, convertView, parent, layoutId, position);
        onBind(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void onBind(SuperViewHolder helper, T item);
}
