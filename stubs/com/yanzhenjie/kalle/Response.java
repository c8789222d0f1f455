// Stand-in for the Kalle HTTP client's response (not served by any registry): status, headers and the buffered body.
package com.yanzhenjie.kalle;

import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * What a Converter reads. The body is already read into memory, so string() can be called once
 * without touching the network.
 */
public final class Response {

    private final int code;
    private final Headers headers;
    private final ResponseBody body;

    Response(int code, Headers headers, ResponseBody body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }
}
