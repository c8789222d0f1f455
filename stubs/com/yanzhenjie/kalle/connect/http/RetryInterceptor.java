// Stand-in for the Kalle HTTP client's retry interceptor (not served by any registry): repeats a request that failed to get an answer.
package com.yanzhenjie.kalle.connect.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A request that ends in an IOException is sent again, up to count more times; the last failure
 * is passed on. An answer of any status code counts as an answer.
 */
public class RetryInterceptor implements Interceptor {

    private final int count;

    public RetryInterceptor(int count) {
        this.count = count;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                if (attempt >= count) {
                    throw e;
                }
            }
        }
    }
}
