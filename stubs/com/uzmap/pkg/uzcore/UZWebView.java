// Stands in for the APICloud engine's web view (com.uzmap.pkg.uzcore).
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

import com.uzmap.pkg.openapi.WebViewProvider;

/**
 * The web view a page runs in; modules are constructed with the one whose page uses them.
 */
public class UZWebView extends WebView implements WebViewProvider {

    public UZWebView(Context context) {
        super(context);
    }
}
