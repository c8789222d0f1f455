package com.ch.smp.ui.view;

/**
 * 标记接口：宿主（Activity或父Fragment）实现后作为DialogView的按钮接收者
 */
public interface DialogButton {
}
