/*
 * Shows a fixed-size, dimmed progress dialog from dialog_progress_layout: a frame animation on an
 * image next to a line of text. The animation is started in the constructor, started again by
 * show() and stopped by dismiss(). Because of this, a dialog that has been dismissed can be shown
 * again with its animation running.
 */
package com.ralmerex.imkit.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.utils.ResUtils;

public class ProgessDialog {

    private Dialog mDialog;
    private Activity mActivity;
    private TextView mTvContext;
    /**
     * Kept as a field so that show() and dismiss() act on the same drawable that init() obtained.
     */
    AnimationDrawable animationDrawable;//动画

    public ProgessDialog(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.dialog_progress_layout, null);
        mDialog = new Dialog(mActivity, R.style.DialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setContentView(rootView);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        lp.width = ResUtils.dp2px(260);
        // Unlike the other dialogs, the height is fixed to the value ResUtils.dp2px(48) returns
        // instead of wrapping the content.
        lp.height = ResUtils.dp2px(48);
        dialogWindow.setAttributes(lp);
        mTvContext = dialogWindow.findViewById(R.id.tv_context);
        ImageView animationIV = dialogWindow.findViewById(R.id.iv_progress);
        // The cast requires the drawable of iv_progress to be an AnimationDrawable; any other
        // drawable throws ClassCastException during construction.
        animationDrawable = (AnimationDrawable) animationIV.getDrawable();
        animationDrawable.start();
    }

    public ProgessDialog setContext(String context) {
        // The text is ignored if the layout has no tv_context view.
        if (mTvContext != null)
            mTvContext.setText(context);
        return this;
    }

    public ProgessDialog show() {
        mDialog.show();
        animationDrawable.start();
        return this;
    }

    /**
     * The animation is stopped before the dialog closes. A later show() starts it again.
     * Any exception from either call is ignored.
     */
    public ProgessDialog dismiss() {
        try {
            if(animationDrawable != null){
                animationDrawable.stop();
            }
            mDialog.dismiss();
        } catch (Exception e) {
        }
        return this;
    }
}
