/*
 * Puts a single header view at position 0 of a RecyclerView. Once a RefreshViewCreator is present,
 * the adapter given to setAdapter is wrapped in a private HeaderAdapter. The wrapper shifts every
 * inner position by one, both when binding and when passing on inner change notifications through
 * an observer. Calls can come in either order: setting the creator after the adapter re-runs
 * setAdapter, and setAdapter unregisters the previous wrapper's observer.
 */
package com.ch.smp.ui.view.customrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带一个头部的RecyclerView：setAdapter的adapter被包装，位置0为addRefreshViewCreator给出的头部，
 * 原adapter的第i项在位置i+1
 */
public class RefreshRecyclerView extends RecyclerView {

    private RefreshViewCreator mRefreshCreator;
    /**
     * The caller's unwrapped adapter; getAdapter returns the wrapper instead whenever a header is
     * installed.
     */
    private Adapter mAdapter;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addRefreshViewCreator(RefreshViewCreator refreshCreator) {
        this.mRefreshCreator = refreshCreator;
        // Rewraps the current adapter so the header appears even when the creator arrives after
        // setAdapter; a fresh header view is requested each time.
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mAdapter = adapter;
        Adapter old = getAdapter();
        // Unregisters the discarded wrapper from its inner adapter, so it no longer forwards
        // changes and is not kept alive by that adapter.
        if (old instanceof HeaderAdapter) {
            ((HeaderAdapter) old).release();
        }
        if (adapter == null || mRefreshCreator == null) {
            super.setAdapter(adapter);
        } else {
            super.setAdapter(new HeaderAdapter(adapter, mRefreshCreator.getRefreshView(getContext(), this)));
        }
    }

    private static class HeaderAdapter extends Adapter<ViewHolder> {

        /**
         * Inner adapters must not use this view type themselves, or their items would be given the
         * header holder.
         */
        private static final int TYPE_HEADER = Integer.MIN_VALUE;

        private final Adapter mInner;
        private final View mHeader;
        private AdapterDataObserver mObserver;

        HeaderAdapter(Adapter inner, View header) {
            this.mInner = inner;
            this.mHeader = header;
            // The observer is kept so release can unregister it. Every inner range is offset by
            // one for the header; for example, 3 inner items inserted at 2 become an insert of 3
            // at position 3.
            inner.registerAdapterDataObserver(mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are forwarded one item at a time, each shifted past the header.
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                    }
                }
            });
        }

        private void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : mInner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // A view can have only one parent, so the shared header is detached from any
                // previous list before a new holder wraps it.
                ViewGroup oldParent = (ViewGroup) mHeader.getParent();
                if (oldParent != null) {
                    oldParent.removeView(mHeader);
                }
                return new ViewHolder(mHeader) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Position 0 is the header, which needs no binding; every other position maps back to
            // inner position minus one.
            if (position > 0) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 1;
        }
    }
}
