// Stands in for the APICloud engine's HTTP response record (com.uzmap.pkg.uzkit.fineHttp).
package com.uzmap.pkg.uzkit.fineHttp;

import org.json.JSONObject;

public class Response {

    private final int mStatusCode;
    private JSONObject mHeaders;
    private String mContent;
    private String mError;

    /**
     * @param statusCode the HTTP status, 0 when no status line was read
     */
    public Response(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setHeaders(JSONObject headers) {
        mHeaders = headers;
    }

    /**
     * A 2xx status.
     */
    public boolean success() {
        return mStatusCode >= 200 && mStatusCode < 300;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setError(String error) {
        mError = error;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getContent() {
        return mContent;
    }

    public String getError() {
        return mError;
    }
}
