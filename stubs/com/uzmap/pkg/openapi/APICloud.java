// Stands in for the APICloud engine's entry point (com.uzmap.pkg.openapi).
package com.uzmap.pkg.openapi;

import android.content.Context;

public class APICloud {

    private static Context sContext;

    /**
     * Keeps the application context for the pages and modules started later.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
