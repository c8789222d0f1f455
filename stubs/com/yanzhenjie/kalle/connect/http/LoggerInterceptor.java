// Stand-in for the Kalle HTTP client's logging interceptor (not served by any registry): logs each request and its answer.
package com.yanzhenjie.kalle.connect.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When enabled, logs the method, url and headers of each request and the code, headers and time
 * of its answer (or its failure) under the given tag.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;
    private final boolean enable;

    public LoggerInterceptor(String tag, boolean enable) {
        this.tag = tag;
        this.enable = enable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enable) {
            return chain.proceed(request);
        }
        Log.i(tag, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            Log.i(tag, "<-- " + response.code() + " " + request.url() + " ("
                    + (System.currentTimeMillis() - start) + "ms)\n" + response.headers());
            return response;
        } catch (IOException e) {
            Log.i(tag, "<-- failed " + request.url() + ": " + e);
            throw e;
        }
    }
}
