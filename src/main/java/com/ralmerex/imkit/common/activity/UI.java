/*
 * Base activity for the IM kit screens; findView simply returns findViewById on this activity's
 * content.
 */
package com.ralmerex.imkit.common.activity;

import android.app.Activity;
import android.view.View;

/**
 * IM kit 界面基类
 */
public abstract class UI extends Activity {

    /**
     * 在当前界面的内容中查找控件
     */
    public View findView(int resId) {
        return findViewById(resId);
    }
}
