package com.ralmerex.imkit.common;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.ralmerex.imkit.api.CzyimUIKit;

/**
 * Toast helpers. showToastDeafutl uses the kit's application context, so it needs CzyimUIKit.init
 * to have run.
 */
public class ToastHelper {

    public static void showToastDeafutl(String text) {
        showToast(CzyimUIKit.getContext(), text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, @StringRes int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }
}
