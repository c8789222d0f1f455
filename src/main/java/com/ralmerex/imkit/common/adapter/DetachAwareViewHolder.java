package com.ralmerex.imkit.common.adapter;

/**
 * RecyclerView ViewHolder 自定义接口
 * 绑定这个接口实现viewholder 的attach/detach 操作
 */
public interface DetachAwareViewHolder {

    /**
     * 当viewholder被回收的时候，需要接口在去中进行一些注销操作，例如取消动画等。
     */
    void onViewDetachedFromWindow();

    /**
     * 当这个viewholder展示的时候，需要进行的操作
     */
    void onViewAttachedToWindow();
}
