package com.ralmerex.imkit.common.adapter;

/**
 * 列表项ViewHolder基类，由TAdapterDelegate按位置给出具体类型。
 */
public abstract class TViewHolder {
}
