/*
 * Base adapter for lists that mix item kinds. Subclasses register each view type with a layout and
 * a RecyclerViewHolder class through addItemType, and map items to types with getViewType.
 * onCreateViewHolder inflates the layout, wraps it in a plain BaseViewHolder and attaches a new
 * item holder made by reflection. onBindViewHolder hands each item to that item holder's convert.
 */
package com.ralmerex.imkit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmerex.imkit.common.ui.recyclerview.holder.BaseViewHolder;
import com.ralmerex.imkit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with several item kinds. Each view type has a layout and an item holder class; the item
 * holder class is made with a constructor that takes this adapter.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected final RecyclerView recyclerView;

    protected final Context context;

    protected List<T> mData;

    private final SparseIntArray layouts = new SparseIntArray();

    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        // A null list becomes an empty one; a non-null list is kept as given, so later changes to
        // it are seen by the adapter.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Every type that getViewType can return must be registered before the list is shown;
     * otherwise inflation gets layout id 0 and no holder class is found.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId, Class<? extends RecyclerViewHolder> viewHolderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, viewHolderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    public List<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Position of the item with this key, or -1.
     */
    public int getItemIndex(String key) {
        for (int i = 0; i < mData.size(); i++) {
            // Linear scan by getItemKey; a null key never matches, and the first match wins when
            // keys repeat.
            if (key != null && key.equals(getItemKey(mData.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public void remove(int position) {
        mData.remove(position);
        // Only the removed slot is reported; the items after it shift up one position.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(getItem(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false);
        // This is always a plain BaseViewHolder, so K must be BaseViewHolder itself for the
        // unchecked cast to hold at callers.
        K holder = (K) new BaseViewHolder(view);
        Class<? extends RecyclerViewHolder> clazz = holderClasses.get(viewType);
        try {
            // getConstructor needs a public constructor whose single parameter is declared exactly
            // as BaseMultiItemFetchLoadAdapter, not as a subclass.
            holder.setItemHolder(clazz.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this));
        } catch (Exception e) {
            throw new IllegalStateException("cannot create item holder " + clazz, e);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.getItemHolder().convert(holder, getItem(position), position);
    }
}
