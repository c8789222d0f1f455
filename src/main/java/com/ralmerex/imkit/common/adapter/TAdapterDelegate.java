package com.ralmerex.imkit.common.adapter;

/**
 * RecyclerView 不同类型的ViewHolder 创建代理类。
 */
public interface TAdapterDelegate {

    /**
     * 通过下标获取ViewHolder类型
     *
     * @param position item下标
     */
    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    /**
     * 获取ViewType总类别。
     */
    int getViewTypeCount();

    /**
    *根据下标判断此代理是否可用
     */
    boolean enabled(int position);
}
