/*
 * Shows an app-update prompt for one UpdateDataBean, which must arrive through the arguments that
 * newInstance sets under "data". onCreate reads that bean and sets cancelability from its force
 * flag, and onAttach requires the host to implement UpdateAlertController.UpdateCallback.
 * onViewCreated then builds the message and wires the buttons. A confirm click hands the bean back
 * through the callback's download, and every click ends the dialog only when the update is
 * optional. A forced update therefore leaves the prompt on screen after the download request.
 */
package com.ch.smp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.UpdateDataBean;
import com.ch.smp.ui.utils.UpdateAlertController;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.StringUtils;

public class SMPUpdateDailog extends DialogFragment implements View.OnClickListener {
    public static final String FORCE_UPDATE = "1";

    private UpdateDataBean mData;
    private TextView mUpdateContent;
    private View mConfirmBtn;
    private View mCancelBtn;
    private UpdateAlertController.UpdateCallback mCallback;

    /**
     * Use this factory rather than the constructor; onCreate dismisses the dialog when the "data"
     * argument is absent.
     */
    public static SMPUpdateDailog newInstance(UpdateDataBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        SMPUpdateDailog dialog = new SMPUpdateDailog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or a missing bean end the dialog at once; later steps that read mData
        // rely on this early exit.
        if (Checker.isEmpty(bundle)) {
            dismiss();
            return;
        }
        mData = bundle.getParcelable("data");
        if (Checker.isEmpty(mData)) {
            dismiss();
            return;
        }
        // A forced update turns off dismissal by the back key and by touches outside the dialog.
        setCancelable(!isForceUp());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on attach so that onClick never has to check what kind of host it has.
        if (!(context instanceof UpdateAlertController.UpdateCallback)) {
            throw new IllegalArgumentException("Context must implement "
                    + UpdateAlertController.UpdateCallback.class.getName());
        }
        mCallback = (UpdateAlertController.UpdateCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so that the detached activity is not held by the fragment.
        mCallback = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnCancelListener(d -> {
        });
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", mData);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_update_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bean can be null if onCreate dismissed early, and both assignView and isForceUp
        // dereference it.
        if (Checker.isEmpty(mData)) {
            return;
        }
        assignView();
        String newVersion = StringUtils.getStringFromResouce(R.string.new_version_code);
        String versionName = mData.getVersionName();
        String updateNotice = StringUtils.getStringFromResouce(R.string.update_notice_content);
        String remark = mData.getRemark();
        String publishTime = StringUtils.getStringFromResouce(R.string.pbulish_time);
        String createTimeStr = mData.getCreateTimeStr();
        // Produces three lines, each a resource label followed by a value. With versionName
        // "2.1.0", the first line is the new-version label plus "2.1.0". A null field is
        // concatenated as the text "null".
        String content = newVersion
                + versionName
                + "\n"
                + updateNotice
                + remark
                + "\n"
                + publishTime
                + createTimeStr;
        mUpdateContent.setText(content);
    }

    private void assignView() {
        mUpdateContent = (TextView) getView().findViewById(R.id.tv_update_content);
        mConfirmBtn = getView().findViewById(R.id.btn_update_confirm);
        mCancelBtn = getView().findViewById(R.id.btn_update_cancel);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        // For a forced update the cancel button is both unclickable and hidden, leaving confirm as
        // the only action.
        mCancelBtn.setClickable(!isForceUp());
        if (isForceUp()) {
            mCancelBtn.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mConfirmBtn.getLayoutParams();
            if (Checker.isEmpty(layoutParams)) {
                layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Zero is ConstraintLayout's parent id, so the confirm button's left edge is tied to
            // the parent. Copying the right margin gives equal spacing on both sides now that the
            // cancel button is gone.
            layoutParams.leftToLeft = 0;
            layoutParams.leftMargin = layoutParams.rightMargin;
            mConfirmBtn.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button triggers download; cancel falls through to the dismiss check.
        if (v.getId() == R.id.btn_update_confirm) {
            mCallback.download(mData);
        }
        if (!isForceUp()) {
            dismiss();
        }
    }

    private boolean isForceUp() {
        // Only the exact string "1" means forced; null or any other value makes the update
        // optional.
        return FORCE_UPDATE.equals(mData.getIsForceUp());
    }
}
