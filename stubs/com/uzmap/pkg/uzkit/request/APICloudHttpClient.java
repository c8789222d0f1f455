// Stands in for the APICloud engine's shared HTTP client holder (com.uzmap.pkg.uzkit.request).
package com.uzmap.pkg.uzkit.request;

import android.content.Context;

public class APICloudHttpClient {

    private static APICloudHttpClient sInstance;

    private final Context mContext;

    private APICloudHttpClient(Context context) {
        mContext = context;
    }

    /**
     * Creates the one client on first call and returns it afterwards.
     */
    public static synchronized APICloudHttpClient createInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new APICloudHttpClient(app != null ? app : context);
        }
        return sInstance;
    }
}
