/*
 * Shows a one-button message dialog as a DialogFragment. newInstance stores the title, message and
 * button text in the arguments, onCreate reads them back, and onCreateView binds the views with
 * ButterKnife and fills them. On attach it looks for a DialogButton callback, taking the parent
 * fragment before the host context. The button notifies that callback and then dismisses.
 * Instances must come from newInstance, because onCreate reads the arguments without a null check.
 */
package com.ch.smp.ui.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ch.smp.R;
import com.ch.spim.utils.Checker;

/**
 * build dialog use fragment
 */
public class DialogView extends DialogFragment {
    /**
     * These argument keys are shared by newInstance and onCreate, so renaming one without the
     * other loses the value.
     */
    private static final String EXTRA_DIALOG_TITLE_KEY = "extra_dialog_title_key";
    private static final String EXTRA_DIALOG_MESSAGE_KEY = "extra_dialog_message_key";
    private static final String EXTRA_DIALOG_POSITIVE_KEY = "extra_dialog_positive_key";
    @BindView(R.id.tv_share_sdk_title)
    TextView tvShareSdkTitle;
    @BindView(R.id.tv_share_sdk_message)
    TextView tvShareSdkMessage;
    @BindView(R.id.tv_share_sdk_positive)
    TextView tvShareSdkPositive;
    Unbinder unbinder;
    private String title;
    private String message;
    private String positiveText;
    /**
     * Stays null when neither the parent fragment nor the context implements DialogButton; a click
     * then only dismisses.
     */
    private DialogButton listener;

    @Override
    public void onAttach(Context context) {
        // The parent fragment is consulted only on API 17 and above. When it qualifies, it wins
        // even if the context also implements DialogButton.
        if(Build.VERSION.SDK_INT >= 17 && getParentFragment() != null && getParentFragment() instanceof DialogButton) {
            listener = (DialogButton) getParentFragment();
        } else if(context instanceof DialogButton) {
            listener= (DialogButton) context;
        }
        super.onAttach(context);
    }

    public static DialogView newInstance(String title,String message,String positive) {
        Bundle args = new Bundle();
        DialogView fragment = new DialogView();
        args.putString(EXTRA_DIALOG_TITLE_KEY,title);
        args.putString(EXTRA_DIALOG_MESSAGE_KEY,message);
        args.putString(EXTRA_DIALOG_POSITIVE_KEY,positive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(EXTRA_DIALOG_TITLE_KEY);
        message = getArguments().getString(EXTRA_DIALOG_MESSAGE_KEY);
        positiveText = getArguments().getString(EXTRA_DIALOG_POSITIVE_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share,container);
        unbinder = ButterKnife.bind(this, view);
        // The dialog window loses its title bar and gets the white shape drawable as its
        // background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_white_edit);
        // A null message becomes an empty string, and an empty button label falls back to the
        // confirm string resource.
        message = message==null?"":message;
        positiveText = Checker.isEmpty(positiveText)?getString(R.string.confirm):positiveText;
        // An empty title hides the title view completely rather than leaving a blank row.
        if(Checker.isEmpty(title)) {
            tvShareSdkTitle.setVisibility(View.GONE);
        } else {
            tvShareSdkTitle.setText(title);
        }
        tvShareSdkMessage.setText(message);
        tvShareSdkPositive.setText(positiveText);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife view references before the view hierarchy goes away.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.tv_share_sdk_positive)
    public void onViewClicked(View view) {
        // The callback runs before dismiss, while the fragment is still attached.
        if (listener != null) listener.onPositiveClicked();
        dismiss();
    }
}
