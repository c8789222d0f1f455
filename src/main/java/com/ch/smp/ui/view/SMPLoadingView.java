/*
 * Shows a transparent, undimmed loading dialog whose image plays a frame animation chosen by
 * language. onCreateView prepares the dialog window and reads the locale from the stored app
 * locale, then the stored system locale, then the default Locale. It uses that locale to pick the
 * English or the default frame array for a FrameAnimation. onResume restarts the animation and
 * onPause releases it, so frames play only while the dialog is resumed. Every dismiss goes through
 * dismissAllowingStateLoss.
 */
package com.ch.smp.ui.view;

import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.ch.smp.R;
import com.ch.smp.ui.utils.FrameAnimation;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ch.spim.utils.Checker;

import java.util.Locale;

public class SMPLoadingView extends DialogFragment {

    /**
     * Created in onCreateView and driven by onResume and onPause.
     */
    private FrameAnimation frameAnimation;

    /**
     * An empty bundle is still set, so getArguments is non-null in onCreateView.
     */
    public static SMPLoadingView newInstance() {
        Bundle args = new Bundle();
        SMPLoadingView fragment = new SMPLoadingView();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * allowDismiss is stored in the arguments; the no-argument factory behaves as true.
     */
    public static SMPLoadingView newInstance(boolean allowDismiss) {
        Bundle args = new Bundle();
        args.putBoolean("allowDismiss", allowDismiss);
        SMPLoadingView fragment = new SMPLoadingView();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With allowDismiss true, an outside tap or a tap on the image dismisses the dialog. With
        // false, both are blocked.
        boolean allowDismiss = getArguments().getBoolean("allowDismiss", true);
        getDialog().setCanceledOnTouchOutside(allowDismiss);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!Checker.isEmpty(getDialog().getWindow())) {
            // A dim amount of 0 leaves the screen behind unchanged while loading.
            getDialog().getWindow().setDimAmount(0.0f);
        }
        // The transparent background and RGBA_8888 format leave only the loading image visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().getWindow().setFormat(PixelFormat.RGBA_8888);
        View view = inflater.inflate(R.layout.loading, container);
        ImageView ivLoading = view.findViewById(R.id.iv_loading);
        boolean isEnglish = false;
        // Lookup order: the stored APP_LOCALE value first. If that is empty, API 24 and above use
        // the stored system_local value, and older versions use Locale.getDefault() as text.
        String currentLanguage = ContextManager.optStringData("APP_LOCALE");
        if (Checker.isEmpty(currentLanguage)) {
            if (Build.VERSION.SDK_INT >= 24) {
                currentLanguage = ContextManager.optStringData("system_local");
            } else {
                final Locale l = Locale.getDefault();
                currentLanguage = l.toString();
            }
        }
        // This is a plain substring test, so any locale text containing "en", such as en_US,
        // selects the English frames.
        isEnglish = !Checker.isEmpty(currentLanguage) && currentLanguage.contains("en");
        if(isEnglish) {
            frameAnimation = new FrameAnimation(ivLoading, getRes(R.array.loading_en), 50, true);
        } else {
            frameAnimation = new FrameAnimation(ivLoading, getRes(R.array.loading), 50, true);
        }
        ivLoading.setOnClickListener(v -> {
            if(allowDismiss) dismiss();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with release in onPause, so returning to the screen starts the frames again.
        frameAnimation.restartAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        frameAnimation.release();
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps a dismiss after onSaveInstanceState from throwing. Every
        // dismiss call, including the image tap, takes this path.
        super.dismissAllowingStateLoss();
    }

    /**
     * Reads each entry of a typed array resource as a resource id, where an entry without one
     * becomes -1. The TypedArray is recycled before returning.
     */
    private int[] getRes(int arrayId) {
        TypedArray typedArray = getResources().obtainTypedArray(arrayId);
        int len = typedArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resId;
    }
}
