/*
 * Copies plain text to the system clipboard and reports the length of its text, using the older
 * android.text.ClipboardManager. When the service is unavailable, the copy does nothing and the
 * length is 0.
 */
package com.ralmerex.imkit.common.util.sys;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardUtil {
    public static final void clipboardCopyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);

        // save as plain text
        if (clipboard != null) {
            clipboard.setText(text);
        }
    }

    public static final int clipboardTextLength(Context context) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard != null ? clipboard.getText() : null;
        // Returns 0 both when there is no clipboard service and when the clipboard holds no text.
        return text != null ? text.length() : 0;
    }
}
