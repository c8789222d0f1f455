/*
 * Runs one HTTP GET for a RequestParam and turns the outcome into a single delivered Response.
 * execute chooses the current URL (a redirect target or the original), builds a client by scheme,
 * attaches stored cookies and sends the request. It then sorts by status: a 2xx body becomes
 * content, a redirect calls execute again, and any other status becomes error text. The inherited
 * cancelled, redirected, redirectUrl, client and request fields are overwritten on each recursive
 * hop.
 */
package com.uzmap.pkg.uzkit.fineHttp;

import com.uzmap.pkg.common.text.StringUtil;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzkit.client.HttpClientFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * Performs a GET and follows up to MAX_REDIRECTS 301/302/307 redirects by calling itself again.
 * Each call builds its own client and request, and each delivers at most one Response.
 */
public class HttpGetRequest extends BaseRequest {

    private static final int MAX_REDIRECTS = 20;
    /**
     * Counts redirect hops across recursive execute calls on this instance; execute does not reset
     * it.
     */
    private int redirects;

    public HttpGetRequest(RequestParam pParam) {
        super(pParam);
    }

    @Override
    protected String execute() {
        String ret = "";

        if (cancelled) {
            return ret;
        }

        if (param.url == null) {
            handleError(new RequestException("url is invalid"));
            return ret;
        }

        String curUrl = null;
        if (redirected && redirectUrl != null) {
            curUrl = redirectUrl;
        } else {
            curUrl = param.url;
        }
        // buildUrl also runs on redirect targets, so each hop gets the same treatment as the first
        // URL.
        curUrl = buildUrl(curUrl);

        // The client type is chosen per hop, so a redirect from http to https switches to the
        // HTTPS client.
        if (curUrl.startsWith("https")) {
            client = HttpClientFactory.createHttpsClient(param);
        } else {
            client = HttpClientFactory.createHttpClient(param);
        }

        if (client == null) {
            handleError(new RequestException("client is empty!"));
            return ret;
        }

        try {
            request = new HttpGet(curUrl);
        } catch (Exception e) {
            handleError(new RequestException("url is invalid"));
            return ret;
        }

        String cookieString = UZCoreUtil.getCookie(curUrl);
        if (cookieString != null) {
            request.addHeader("Cookie", cookieString);
        }

        // Runs after the Cookie header is added and before the request is sent.
        prepareRequest();

        int statusCode = 0;
        JSONObject headersObject = null;
        try {
            HttpResponse httpResponse = client.execute(request);
            statusCode = httpResponse.getStatusLine().getStatusCode();
            Header[] headers = httpResponse.getAllHeaders();
            headersObject = parseHeaders(headers);
            onResponse(curUrl, httpResponse);
            switch (statusCode) {
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                    HttpEntity entity = httpResponse.getEntity();
                    if (entity != null) {
                        ret = readEntity(entity);
                        entity.consumeContent();
                    }
                    break;
                case 301:
                case 302:
                case 307:
                    // If the Location header is absent, this throws on getValue and lands in the
                    // catch, which gives status 0.
                    Header headerLocation = httpResponse.getFirstHeader("Location");
                    String newUrl = headerLocation.getValue();
                    // The post-increment compares the old count: values 0 to 19 pass, so 20
                    // redirects are followed and the 21st is refused.
                    if (newUrl != null && newUrl.length() > 0 && redirects++ < MAX_REDIRECTS) {
                        redirectUrl = newUrl;
                        redirected = true;
                        ret = execute();
                        // the redirected request has already delivered its response
                        return ret;
                    }
                    // An empty Location, or one redirect too many, leaves ret empty and delivers
                    // the 3xx status as an error.
                    break;
                default:
                    // An empty error body falls back to the fixed network message.
                    String errorContent = readEntity(httpResponse.getEntity());
                    if (!StringUtil.isEmpty(errorContent)) {
                        ret = errorContent;
                    } else {
                        ret = "网络无法连接，请检查网络配置";
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            statusCode = 0;
            ret = "网络无法连接，请检查网络配置";
        } finally {
            // This also runs when the redirect branch returns, so each nested hop calls finish
            // once.
            finish();
        }

        // Only statusCode is passed to Response, so status 0 from the catch is built the same way
        // as any other code.
        Response response = new Response(statusCode);
        response.setHeaders(headersObject);
        if (response.success()) {
            response.setContent(ret);
            if (param.cache) {
                // The cache key is the original param.url, not the final redirected URL.
                cacheResult(param.url, ret);
            }
        } else {
            response.setError(ret);
        }
        deliver(response);

        return ret;
    }

}
