package com.ralmerex.imkit.common.adapter;

/**
 * 滚动状态监听
 */
public interface IScrollStateListener {

    /**
     * 不变模式，应用于重量级图片
     */
    void onImmutable();

    /**
     * 可变模式
     */
    void reclaim();

}
