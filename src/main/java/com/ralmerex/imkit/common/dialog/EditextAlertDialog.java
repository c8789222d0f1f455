/*
 * Shows a titled dialog with an editable text field and confirm and cancel buttons, built from
 * dialog_editext_layout in the constructor. The window is made focusable for the input method and
 * asks for the soft keyboard when shown. Confirm hands the field's current text to the registered
 * listener, and cancel calls the cancel hook. In both cases the listener runs before the dialog is
 * dismissed. Setters return the same instance, so they can be chained before show().
 */
package com.ralmerex.imkit.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.spim.R;
import com.ralmerex.imkit.common.CommonUtil;

public class EditextAlertDialog {
    private Dialog mDialog;
    private Activity mActivity;
    private Button cancelBtn, sureBtn;
    private TextView mTitle;
    /**
     * Declared protected, so a subclass can read or prefill the field directly.
     */
    protected EditText etDialogContent;

    private EditextDialogListener mListener;

    public EditextAlertDialog(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.dialog_editext_layout, null);
        mDialog = new Dialog(mActivity, R.style.DialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setContentView(rootView);
        // Clearing these flags lets the window take key focus and connect to the input method.
        // With FLAG_NOT_FOCUSABLE set, the EditText could not receive typing.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Asks for the soft keyboard to appear when the window gains focus.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        cancelBtn = dialogWindow.findViewById(com.ch.smp.R.id.btn_dialog_cancel);
        sureBtn = dialogWindow.findViewById(com.ch.smp.R.id.btn_dialog_sure);
        mTitle = dialogWindow.findViewById(com.ch.smp.R.id.tv_dialog_title);
        etDialogContent = dialogWindow.findViewById(com.ch.smp.R.id.et_dialog_content);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so edits made after setDefaultContent are
                // included. Without a listener the dialog just closes.
                if (mListener != null)
                    mListener.onDialogPositiveListener(
                            etDialogContent.getText().toString());
                mDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel hook runs before dismiss, mirroring the confirm button's order.
                if (mListener != null)
                    mListener.onDialogCancelListener();
                mDialog.dismiss();
            }
        });
    }

    public EditextAlertDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public EditextAlertDialog setDefaultContent(String context) {
        // Input that CommonUtil.isEmpty reports as empty leaves the field unchanged. Otherwise the
        // cursor is placed after the last character; for example, "abc" puts it at position 3.
        if (!CommonUtil.isEmpty(context)) {
            etDialogContent.setText(context);
            etDialogContent.setSelection(context.length());
        }
        return this;
    }

    public EditextAlertDialog setDialogListener(EditextDialogListener dialogListener) {
        this.mListener = dialogListener;
        return this;
    }

    /**
     * Sets the two button labels, then registers the listener through the single-argument
     * overload.
     */
    public EditextAlertDialog setDialogListener(String suretext, String canceltext, EditextDialogListener dialogListener) {
        sureBtn.setText(suretext);
        cancelBtn.setText(canceltext);
        return setDialogListener(dialogListener);
    }

    public EditextAlertDialog show() {
        mDialog.show();
        return this;
    }

    public interface EditextDialogListener {
        void onDialogPositiveListener(String editextContext);

        void onDialogCancelListener();
    }
}
