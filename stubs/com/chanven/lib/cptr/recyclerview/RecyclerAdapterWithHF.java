// Stands in for the pull-to-refresh library's header adapter wrapper (com.chanven.lib.cptr.recyclerview).
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps an adapter and shows header views above its items. Item positions, view types, binding,
 * recycling and change notices are passed to and from the wrapped adapter, shifted by the number
 * of headers.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Header view types count up from here, far below the wrapped adapter's own types. */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final Map<View, Integer> mHeaderTypes = new HashMap<>();
    private int mNextHeaderType = TYPE_HEADER_BASE;

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadSize(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + getHeadSize() + i, toPosition + getHeadSize() + i);
                }
            }
        });
    }

    public void addHeader(View view) {
        if (view == null || mHeaders.contains(view)) {
            return;
        }
        mHeaders.add(view);
        mHeaderTypes.put(view, mNextHeaderType++);
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void removeHeader(View view) {
        int index = mHeaders.indexOf(view);
        if (index < 0) {
            return;
        }
        mHeaders.remove(index);
        mHeaderTypes.remove(view);
        notifyItemRemoved(index);
    }

    public int getHeadSize() {
        return mHeaders.size();
    }

    /**
     * Refreshes headers and items alike.
     */
    public void notifyDataSetChangedHF() {
        notifyDataSetChanged();
    }

    private boolean isHeader(int position) {
        return position < mHeaders.size();
    }

    @Override
    public int getItemCount() {
        // Only headers and the wrapped adapter's items are counted. The library's class also keeps
        // footer views after the items (addFooter, getFootSize), but this stub has no footers, so
        // nothing is ever placed after the last item.
        return mHeaders.size() + mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return mHeaderTypes.get(mHeaders.get(position));
        }
        return mAdapter.getItemViewType(position - mHeaders.size());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position)) {
            return RecyclerView.NO_ID;
        }
        return mAdapter.getItemId(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<View, Integer> entry : mHeaderTypes.entrySet()) {
            if (entry.getValue() == viewType) {
                View header = entry.getKey();
                ViewParent oldParent = header.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(header);
                }
                return new HeaderHolder(header);
            }
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position) && !(holder instanceof HeaderHolder)) {
            mAdapter.onBindViewHolder(holder, position - mHeaders.size());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!isHeader(position) && !(holder instanceof HeaderHolder)) {
            mAdapter.onBindViewHolder(holder, position - mHeaders.size(), payloads);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderHolder) {
            return false;
        }
        return mAdapter.onFailedToRecycleView(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderHolder)) {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderHolder)) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
