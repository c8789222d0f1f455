// Stands in for the APICloud engine's HTTP client factory (com.uzmap.pkg.uzkit.client).
package com.uzmap.pkg.uzkit.client;

import com.uzmap.pkg.uzkit.fineHttp.RequestParam;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * Clients that leave redirects to the request, which follows them itself.
 */
public class HttpClientFactory {

    private static final int TIMEOUT_MS = 30000;

    public static HttpClient createHttpClient(RequestParam param) {
        return build();
    }

    /**
     * Same as createHttpClient; https uses the platform's trusted certificates.
     */
    public static HttpClient createHttpsClient(RequestParam param) {
        return build();
    }

    private static HttpClient build() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT_MS)
                .setSocketTimeout(TIMEOUT_MS)
                .setRedirectsEnabled(false)
                .build();
        return HttpClients.custom()
                .useSystemProperties()
                .setDefaultRequestConfig(config)
                .build();
    }
}
