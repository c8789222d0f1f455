/*
 * Shows a dialog built from the older_passenger_dialog layout, with photo, camera and cancel
 * buttons. Each click is passed unchanged to a DialogChooseListener, and the dialog itself does
 * not dismiss on any click, so the listener must handle that.
 */
package com.ch.spim.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ch.spim.R;

/**
 * @description 选择图片对话框
 */

public class DialogChoosePhoto extends Dialog implements View.OnClickListener {
    private DialogChooseListener listener;

    public DialogChoosePhoto(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogChoosePhoto(Context context) {
        super(context);
    }

    public DialogChoosePhoto(Context context, int themeResId,
                             DialogChooseListener listener) {
        super(context, themeResId);
        // Only this constructor sets the listener; dialogs built with the other constructors
        // ignore clicks.
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.older_passenger_dialog);
        // initViews must run after setContentView, because findViewById only searches content that
        // has already been set.
        initViews();
    }

    private void initViews() {
        findViewById(R.id.older_photo).setOnClickListener(this);   //选择图片
        findViewById(R.id.older_camera).setOnClickListener(this);  //选择拍照录像
        findViewById(R.id.older_cancel).setOnClickListener(this);   //取消
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * The listener receives the clicked view and tells the buttons apart by v.getId():
     * older_photo, older_camera or older_cancel.
     */
    public interface DialogChooseListener {
        void onClick(View v);
    }
}
