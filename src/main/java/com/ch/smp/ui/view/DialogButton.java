package com.ch.smp.ui.view;

/**
 * 宿主（Activity或父Fragment）实现后作为DialogView的按钮接收者
 */
public interface DialogButton {

    /**
     * 点击确认按钮
     */
    void onPositiveClicked();
}
