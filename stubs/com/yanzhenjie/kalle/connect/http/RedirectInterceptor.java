// Stand-in for the Kalle HTTP client's redirect interceptor (not served by any registry): follows 3xx answers to their Location.
package com.yanzhenjie.kalle.connect.http;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 307 and 308 repeat the request as it was at the new address; 301, 302 and 303 turn it into a
 * GET without a body, as browsers do.
 */
public class RedirectInterceptor implements Interceptor {

    private static final int MAX_REDIRECTS = 20;

    public RedirectInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        int count = 0;
        while (true) {
            int code = response.code();
            if (code != 301 && code != 302 && code != 303 && code != 307 && code != 308) {
                return response;
            }
            String location = response.header("Location");
            HttpUrl target = location == null ? null : response.request().url().resolve(location);
            if (target == null) {
                return response;
            }
            if (++count > MAX_REDIRECTS) {
                response.close();
                throw new ProtocolException("Too many redirects: " + count);
            }
            Request previous = response.request();
            Request.Builder next = previous.newBuilder().url(target);
            if (code != 307 && code != 308) {
                next.method("GET", null)
                        .removeHeader("Content-Type")
                        .removeHeader("Content-Length")
                        .removeHeader("Transfer-Encoding");
            }
            response.close();
            response = chain.proceed(next.build());
        }
    }
}
