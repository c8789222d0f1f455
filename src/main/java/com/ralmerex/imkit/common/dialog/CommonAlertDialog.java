/*
 * Shows a centered, dimmed confirmation dialog with a message and one or two buttons, built from
 * dialog_common_layout in the constructor. Setters return the same instance, so calls can be
 * chained before show(). The right button and its divider start hidden and appear only once
 * setRightClickListener is called. Each button press dismisses the dialog first and then runs the
 * callback stored for that button, if there is one.
 */
package com.ralmerex.imkit.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.utils.ResUtils;

/**
 * Acts as its own click listener, so a single onClick tells the two buttons apart by view id.
 */
public class CommonAlertDialog implements View.OnClickListener {

    private Dialog mDialog;
    private Activity mActivity;
    private TextView mTvContext;
    private TextView mBtLeft;
    private TextView mBtRight;
    private onCommonAlertClick mLeftClick, mRightClick;
    private View mLine;

    public CommonAlertDialog(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.dialog_common_layout, null);
        mDialog = new Dialog(mActivity, R.style.DialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setContentView(rootView);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        // The width is fixed to the value ResUtils.dp2px(280) returns, and the height follows the
        // content.
        lp.width = ResUtils.dp2px(280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        mTvContext = dialogWindow.findViewById(R.id.tv_context);
        mBtLeft = dialogWindow.findViewById(R.id.btn_left);
        mBtRight = dialogWindow.findViewById(R.id.btn_right);
        mLine = dialogWindow.findViewById(R.id.line);

        mBtLeft.setOnClickListener(this);
        mBtRight.setOnClickListener(this);

        // The dialog starts with one button; setRightClickListener undoes this.
        hideRight(true);
    }

    public CommonAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CommonAlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    /**
     * The divider and the right button are switched together, so a lone left button has no divider
     * beside it.
     */
    public void hideRight(boolean hide) {
        mLine.setVisibility(hide ? View.GONE : View.VISIBLE);
        mBtRight.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public CommonAlertDialog setMessage(String context) {
        // findViewById returns null when the layout has no tv_context, and in that case the text
        // is dropped.
        if (mTvContext != null)
            mTvContext.setText(context);
        return this;
    }

    public CommonAlertDialog setMessage(@StringRes int context) {
        if (mTvContext != null)
            mTvContext.setText(context);
        return this;
    }

    public CommonAlertDialog setLeftClickListener(String context, onCommonAlertClick click) {
        mBtLeft.setText(context);
        mLeftClick = click;
        return this;
    }

    /**
     * Calling this is what reveals the right button. A later hideRight(true) hides it again but
     * keeps the stored callback.
     */
    public CommonAlertDialog setRightClickListener(String context, onCommonAlertClick click) {
        hideRight(false);
        mBtRight.setText(context);
        mRightClick = click;
        return this;
    }

    public CommonAlertDialog show() {
        mDialog.show();
        return this;
    }

    public CommonAlertDialog dismiss() {
        // Any exception from the framework dismiss is swallowed, and the instance is returned
        // either way.
        try {
            mDialog.dismiss();
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed. A null callback just closes it, and clicks from any other view are ignored.
        if (v.getId() == R.id.btn_left) {
            dismiss();
            if (mLeftClick != null)
                mLeftClick.onClick();
        } else if (v.getId() == R.id.btn_right) {
            dismiss();
            if (mRightClick != null)
                mRightClick.onClick();
        }
    }

    public interface onCommonAlertClick {
        void onClick();
    }
}
