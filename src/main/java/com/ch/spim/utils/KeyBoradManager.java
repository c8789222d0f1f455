/*
 * Shows or hides the soft keyboard through InputMethodManager, either for a given EditText or for
 * whatever view has focus in an activity.
 */
package com.ch.spim.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBoradManager {

    /**
     * show 为 true 时弹出软键盘，否则收起
     */
    public static void hiedShowKeyBoard(Context context, EditText editText, boolean show) {
        // The service is fetched before the null check, so context itself must not be null; a null
        // editText just returns.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || editText == null) {
            return;
        }
        if (show) {
            // Focus is requested first because the input method shows only for the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for this window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
