/*
 * Shows a dialog offering to change the password, with a close icon, a change-now button and a
 * not-now button. Each button dismisses the dialog first and then calls its own optional listener.
 * Callers register the listeners through the three setters. Closing by an outside tap calls none
 * of the listeners.
 */
package com.ch.smp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.smp.R;

public class HintChangePasswordDialog extends Dialog {

    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    /**
     * Notified after the close icon dismisses the dialog; null means no callback.
     */
    private onCloseOnclickListener closeOnclickListener;



    public HintChangePasswordDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three view ids looked up below must exist in this layout, because the lookups are
        // used without null checks.
        setContentView(R.layout.dialog_hint_change_password);
        //按空白处可以取消
        setCanceledOnTouchOutside(true);

        //初始化界面控件
        ImageView closeImg = findViewById(R.id.close);
        TextView changeTv = findViewById(R.id.btn_change);
        TextView noChangeTv = findViewById(R.id.btn_no_change);

        //关闭按钮
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the listener is invoked while the dialog is
                // already closing.
                dismiss();
                if (closeOnclickListener!=null)
                    closeOnclickListener.onCloseClick();
            }
        });
        //立即修改
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (yesOnclickListener!=null)
                    yesOnclickListener.onYesClick();
            }
        });
        //暂不修改
        noChangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (noOnclickListener!=null)
                    noOnclickListener.onNoClick();
            }
        });

    }
    /**
     * 设置取消按钮的监听
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener){
        // The click handlers read these fields at click time, so a listener set after show still
        // takes effect.
        this.noOnclickListener = onNoOnclickListener;
    }
    /**
     * 设置确定按钮的监听
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener){
        this.yesOnclickListener = onYesOnclickListener;
    }
    /**
     * 设置关闭按钮的监听
     * @param onCloseOnclickListener
     */
    public void setCloseOnclickListener(onCloseOnclickListener onCloseOnclickListener){
        this.closeOnclickListener = onCloseOnclickListener;
    }

    /**
     * Each interface holds one callback, so a caller can listen to any subset of the three
     * buttons.
     */
    public interface onYesOnclickListener{
        void onYesClick();
    }

    public interface onCloseOnclickListener{
        void onCloseClick();
    }


    public interface onNoOnclickListener {
        void onNoClick();
    }
}
