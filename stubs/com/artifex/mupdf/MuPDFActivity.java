// Stands in for the document viewer module's activity (com.artifex.mupdf): only its broadcast action.
package com.artifex.mupdf;

public class MuPDFActivity {

    /** Broadcast action asking the viewer to show a page in a dialog. */
    public static final String JS_METHOD_SHOW_HTML_DIALOG = "com.artifex.mupdf.show_html_dialog";
}
