// Stand-in for the Kalle HTTP client's JSON request body (not served by any registry).
package com.yanzhenjie.kalle;

/**
 * A text body sent as application/json in UTF-8.
 */
public class JsonBody extends StringBody {

    public JsonBody(String json) {
        super(json, "application/json");
    }
}
