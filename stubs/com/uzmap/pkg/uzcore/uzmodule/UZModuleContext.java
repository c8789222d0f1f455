// Stands in for the APICloud engine's per-call module context (com.uzmap.pkg.uzcore.uzmodule).
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

/**
 * One call of a module method from a page: the call's JSON arguments, and the way back for its
 * results. Results go to the ResultListener given by whoever made the call. A result sent with
 * delete true is the last one: later results of this call are dropped.
 */
public class UZModuleContext {

    /**
     * Receives the results of one call.
     */
    public interface ResultListener {
        void onSuccess(JSONObject ret);

        void onError(JSONObject ret, JSONObject err);
    }

    private final Context mContext;
    private final JSONObject mParams;
    private final ResultListener mListener;
    private boolean mDeleted;

    public UZModuleContext(Context context, JSONObject params, ResultListener listener) {
        mContext = context;
        mParams = params != null ? params : new JSONObject();
        mListener = listener;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * All arguments of the call.
     */
    public JSONObject get() {
        return mParams;
    }

    public String optString(String name) {
        return mParams.optString(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return mParams.optBoolean(name, fallback);
    }

    public synchronized void success(JSONObject ret, boolean delete) {
        if (mDeleted) {
            return;
        }
        mDeleted = delete;
        if (mListener != null) {
            mListener.onSuccess(ret);
        }
    }

    public synchronized void error(JSONObject ret, JSONObject err, boolean delete) {
        if (mDeleted) {
            return;
        }
        mDeleted = delete;
        if (mListener != null) {
            mListener.onError(ret, err);
        }
    }
}
