/*
 * Shows a centered, dimmed loading dialog from dialog_load_layout with a line of text. The dialog
 * is built once in the constructor and is afterwards only relabeled, shown or dismissed. It is not
 * cancelled by a touch outside, and dismiss swallows any exception from the framework call.
 */
package com.ralmerex.imkit.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.utils.ResUtils;
import com.ralmerex.imkit.common.ui.LoadingView;

public class LoadDialog {
    private Dialog mDialog;
    private Activity mActivity;
    private TextView mTvContext;
    private LoadingView mLoadingView;

    public LoadDialog(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.dialog_load_layout, null);
        mDialog = new Dialog(mActivity, R.style.DialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setContentView(rootView);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        // This dialog is narrower than the alert dialogs: its width is the value
        // ResUtils.dp2px(260) returns, and its height wraps the content.
        lp.width = ResUtils.dp2px(260);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        mTvContext = dialogWindow.findViewById(R.id.tv_context);
        mLoadingView = dialogWindow.findViewById(R.id.loadview);
    }

    /**
     * Returns this, so the text can be set either before or after show().
     */
    public LoadDialog setContext(String context) {
        // The text is skipped when the layout has no tv_context view.
        if (mTvContext != null)
            mTvContext.setText(context);
        return this;
    }

    public LoadDialog show() {
        mDialog.show();
        return this;
    }

    public LoadDialog dismiss() {
        // The caught exception is discarded, and the same instance is returned either way.
        try {
            mDialog.dismiss();
        } catch (Exception e) {
        }
        return this;
    }
}
