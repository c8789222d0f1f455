// Stands in for the APICloud engine's HTTP request base class (com.uzmap.pkg.uzkit.fineHttp).
package com.uzmap.pkg.uzkit.fineHttp;

import android.webkit.CookieManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request run by execute(). The outcome is handed to deliver() as a Response, which
 * getResponse() returns afterwards.
 */
public abstract class BaseRequest {

    /** Results of requests made with RequestParam.cache, by url. */
    private static final Map<String, String> sCache = new HashMap<>();

    protected boolean cancelled;
    protected RequestParam param;
    protected boolean redirected;
    protected String redirectUrl;
    protected HttpClient client;
    protected HttpRequestBase request;
    private Response mResponse;

    public BaseRequest(RequestParam param) {
        this.param = param;
    }

    /**
     * Runs the request and returns the body or the error text.
     */
    protected abstract String execute();

    protected void handleError(RequestException e) {
        Response response = new Response(0);
        response.setError(e.getMessage());
        deliver(response);
    }

    /**
     * The url actually requested; this stand-in adds nothing to it.
     */
    protected String buildUrl(String url) {
        return url;
    }

    /**
     * Sets up the request before it is sent; this stand-in adds no headers of its own.
     */
    protected void prepareRequest() {
    }

    protected JSONObject parseHeaders(Header[] headers) {
        JSONObject object = new JSONObject();
        if (headers != null) {
            for (Header header : headers) {
                try {
                    object.put(header.getName(), header.getValue());
                } catch (JSONException e) {
                    // a header without a name is left out
                }
            }
        }
        return object;
    }

    /**
     * Keeps the cookies the response sets for its url.
     */
    protected void onResponse(String url, HttpResponse response) {
        Header[] cookies = response.getHeaders("Set-Cookie");
        if (cookies != null && cookies.length > 0) {
            CookieManager manager = CookieManager.getInstance();
            for (Header cookie : cookies) {
                manager.setCookie(url, cookie.getValue());
            }
        }
    }

    protected String readEntity(HttpEntity entity) throws IOException {
        if (entity == null) {
            return "";
        }
        return EntityUtils.toString(entity, "UTF-8");
    }

    /**
     * Releases the connection of the current request.
     */
    protected void finish() {
        if (request != null) {
            request.releaseConnection();
        }
    }

    protected void cacheResult(String url, String content) {
        synchronized (sCache) {
            sCache.put(url, content);
        }
    }

    protected void deliver(Response response) {
        mResponse = response;
    }

    /**
     * The last response delivered, or null before any.
     */
    public Response getResponse() {
        return mResponse;
    }
}
