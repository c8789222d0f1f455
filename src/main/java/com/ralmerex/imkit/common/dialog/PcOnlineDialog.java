/*
 * Shows a centered, dimmed dialog from dialog_online_layout with a left button, an optional right
 * button with a divider, and a close icon. It has no message setter. The right button and divider
 * stay hidden until setRightClickListener is called. Either button press dismisses the dialog and
 * then runs that button's stored callback, while the close icon only dismisses. Setters return
 * this for chaining.
 */
package com.ralmerex.imkit.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.utils.ResUtils;

public class PcOnlineDialog implements View.OnClickListener {

    private Dialog mDialog;
    private Activity mActivity;
    private TextView mBtLeft;
    private TextView mBtRight;
    /**
     * A close icon whose click dismisses the dialog without calling either callback.
     */
    private ImageView ivClosed;
    private onCommonAlertClick mLeftClick, mRightClick;
    private View mLine;

    public PcOnlineDialog(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.dialog_online_layout, null);
        mDialog = new Dialog(mActivity, R.style.DialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setContentView(rootView);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        lp.width = ResUtils.dp2px(280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        mBtLeft = dialogWindow.findViewById(R.id.btn_left);
        mBtRight = dialogWindow.findViewById(R.id.btn_right);
        mLine = dialogWindow.findViewById(R.id.line);
        ivClosed = dialogWindow.findViewById(R.id.iv_close);

        mBtLeft.setOnClickListener(this);
        mBtRight.setOnClickListener(this);
        // All three views share this object as their listener, and onClick branches on the id.
        ivClosed.setOnClickListener(this);

        // The dialog starts in single-button state until a right listener is set.
        hideRight(true);
    }

    public PcOnlineDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public PcOnlineDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public void hideRight(boolean hide) {
        mLine.setVisibility(hide ? View.GONE : View.VISIBLE);
        mBtRight.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public PcOnlineDialog setLeftClickListener(String context, onCommonAlertClick click) {
        mBtLeft.setText(context);
        mLeftClick = click;
        return this;
    }

    public PcOnlineDialog setRightClickListener(String context, onCommonAlertClick click) {
        // Registering a right listener reveals the button and its divider. A later hideRight(true)
        // hides them but keeps the callback.
        hideRight(false);
        mBtRight.setText(context);
        mRightClick = click;
        return this;
    }

    public PcOnlineDialog show() {
        mDialog.show();
        return this;
    }

    public PcOnlineDialog dismiss() {
        try {
            // Exceptions are swallowed, so repeated or late calls do not throw from here.
            mDialog.dismiss();
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, then the callback runs, and a null callback is skipped.
        if (v.getId() == R.id.btn_left) {
            dismiss();
            if (mLeftClick != null)
                mLeftClick.onClick();
        } else if (v.getId() == R.id.btn_right) {
            dismiss();
            if (mRightClick != null)
                mRightClick.onClick();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * A nested type separate from the same-named interfaces in the other dialogs, so the two
     * cannot be used in place of each other.
     */
    public interface onCommonAlertClick {
        void onClick();
    }
}
