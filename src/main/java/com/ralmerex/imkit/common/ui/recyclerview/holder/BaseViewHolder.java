package com.ralmerex.imkit.common.ui.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Plain RecyclerView holder for one item view. It carries the item holder that binds the view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private RecyclerViewHolder itemHolder;

    public BaseViewHolder(View view) {
        super(view);
    }

    public RecyclerViewHolder getItemHolder() {
        return itemHolder;
    }

    public void setItemHolder(RecyclerViewHolder itemHolder) {
        this.itemHolder = itemHolder;
    }
}
