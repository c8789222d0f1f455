package com.ralmerex.imkit.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows message text that may hold faces. Faces are unicode characters (see StickerManager), so
 * the text is shown as it is; imageSpanAlign is kept for the callers.
 */
public class MoonUtil {

    public static void identifyFaceExpression(Context context, View textView, String value, int imageSpanAlign) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value == null ? "" : value);
        }
    }
}
