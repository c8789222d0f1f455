package com.ralmerex.imkit.common.ui.recyclerview.holder;

import android.support.v7.widget.RecyclerView;

/**
 * Binds one kind of item. One instance lives with one item view and is handed each item that the
 * view shows.
 *
 * @param <T> adapter type
 * @param <V> view holder type
 * @param <K> item type
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> {

    private final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    public abstract void convert(V holder, K data, int position);
}
