// Stand-in for the Kalle HTTP client's entry point (not served by any registry): holds the config and starts requests.
package com.yanzhenjie.kalle;

/**
 * Requests go out through OkHttp with the settings of the config given to setConfig.
 */
public final class Kalle {

    private static KalleConfig sConfig;

    private Kalle() {
    }

    public static synchronized void setConfig(KalleConfig config) {
        sConfig = config;
    }

    static synchronized KalleConfig getConfig() {
        if (sConfig == null) {
            sConfig = KalleConfig.newBuilder().build();
        }
        return sConfig;
    }

    public static BodyRequest post(String url) {
        return new BodyRequest("POST", url);
    }
}
