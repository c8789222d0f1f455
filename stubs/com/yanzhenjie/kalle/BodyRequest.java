// Stand-in for the Kalle HTTP client's request with a body (not served by any registry): headers, body and perform.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Built by Kalle.post. perform runs the request on a background thread and hands every callback
 * step to the main thread: onStart, then onResponse or onException, then onEnd.
 */
public class BodyRequest {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Kalle-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String method;
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private StringBody body;

    BodyRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * A header with a null value is left out.
     */
    public BodyRequest addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.addUnsafeNonAscii(key, value);
        }
        return this;
    }

    public BodyRequest body(StringBody body) {
        this.body = body;
        return this;
    }

    /**
     * Returns nothing in this stub, so a started request cannot be cancelled, unlike Kalle, whose
     * perform hands back a Canceller for that.
     */
    public <S, F> void perform(final Callback<S, F> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final KalleConfig config = Kalle.getConfig();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart();
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                SimpleResponse<S, F> result = null;
                Exception error = null;
                try {
                    result = execute(config, main, callback);
                } catch (Exception e) {
                    error = e;
                }
                final SimpleResponse<S, F> finalResult = result;
                final Exception finalError = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (finalError != null) {
                                callback.onException(finalError);
                            } else {
                                callback.onResponse(finalResult);
                            }
                        } finally {
                            callback.onEnd();
                        }
                    }
                });
            }
        });
    }

    private <S, F> SimpleResponse<S, F> execute(KalleConfig config, Handler main, Callback<S, F> callback) throws Exception {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new URLError("The url is not valid: " + url);
        }
        RequestBody requestBody = body != null ? body.toRequestBody(main) : RequestBody.create(null, new byte[0]);
        Request request = new Request.Builder()
                .url(httpUrl)
                .headers(headers.build())
                .method(method, requestBody)
                .build();
        Response response = config.getConnectFactory().execute(config, request);
        Converter converter = config.getConverter();
        if (converter == null) {
            throw new ParseError("No converter is configured.", null);
        }
        try {
            return converter.convert(callback.getSucceed(), callback.getFailed(), response, false);
        } catch (Exception e) {
            throw new ParseError("The response could not be converted.", e);
        }
    }
}
