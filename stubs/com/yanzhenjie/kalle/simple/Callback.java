// Stand-in for the Kalle HTTP client's request callback (not served by any registry): the steps of one request, heard on the main thread.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

/**
 * onStart, then onResponse (a converted answer) or onException (no answer), then onEnd.
 */
public abstract class Callback<S, F> {

    /**
     * The type the Converter parses a successful answer into.
     */
    public abstract Type getSucceed();

    /**
     * The type of the failure value the Converter hands back.
     */
    public abstract Type getFailed();

    public abstract void onStart();

    public abstract void onResponse(SimpleResponse<S, F> response);

    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();
}
