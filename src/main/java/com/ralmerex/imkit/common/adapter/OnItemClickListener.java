/*
 * Callback for item taps and long presses, receiving view, position and item.
 */
package com.ralmerex.imkit.common.adapter;

import android.view.View;

/**
 *  消息item点击事件接口。
 */
public interface OnItemClickListener<T> {

    void onClick(View view, int position, T t);

    boolean onLongClick(View view, int position, T t);
}
