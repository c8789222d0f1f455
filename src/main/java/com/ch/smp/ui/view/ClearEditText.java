/*
 * Adds no behavior to EditText; its three constructors forward to the platform ones so layouts can
 * inflate it with or without a style attribute.
 */
package com.ch.smp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可一键清空的输入框，右侧图标由布局的drawableRight提供（点击处理见CommonUtils.EliminateFillInContent）
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
