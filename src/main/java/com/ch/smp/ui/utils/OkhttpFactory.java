/*
 * Builds OkHttp clients that share one setup: retry on connection failure, fixed connect, read and
 * write timeouts, a connection pool, a 10 MiB response cache in the app's cache directory, and TLS
 * built on the platform's default X.509 trust manager. The no-argument create() supplies an
 * application interceptor that stamps each outgoing request with account, device, client and
 * language headers, then hands it to create(Interceptor), which assembles the client. Each client
 * built here gets a new pool and cache object of its own.
 */
package com.ch.smp.ui.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;
import com.ralmerex.SocialNetwork.library.utils.Utils;
import com.ralmerex.SocialNetwork.library.log.LogDelegate;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpFactory {

    private static final String TAG = "OkhttpFactory";

    /**
     * @return 创建 OkHttpClient
     */
    public static OkHttpClient create() {
        // The interceptor reads every value again for each request, so a change of account, locale
        // or login type applies to the next call without rebuilding the client.
        return create(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (chain != null) {
                    try {
                        Request originalRequest = chain.request();
                        if (originalRequest != null) {
                            String userName = ContextManager.optStringData("psncode");
                            String clienttype = ContextManager.optStringData("clienttype");
                            String deviceId = Utils.getIMEI(ContextManager.getApplicationContext());
                            String clientVersion = System.currentTimeMillis() + "";
                            String clientVersionInt = Utils.getAppVersionName(ContextManager.getApplicationContext()) + "";
                            String phoneModel = Utils.getPhoneModel() + "";
                            String language;
                            String languageCode = PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getString("APP_LOCALE");
                            // An empty stored APP_LOCALE falls back to the device locale, so the
                            // switch below never sees null.
                            if (TextUtils.isEmpty(languageCode)) {
                                languageCode = Locale.getDefault().toString();
                            }
                            // Only the exact strings zh_CN and en_US are matched; anything else,
                            // such as en_GB or zh_TW, is sent as zh.
                            switch (languageCode) {
                                case "zh_CN":
                                    //简体中文
                                    language = "zh";
                                    break;
                                case "en_US":
                                    // 英文
                                    language = "en";
                                    break;
                                default:
                                    language = "zh";
                            }
                            String loginType = (String) ContextManager.optStringData("ACCOUNT_LOGIN_TYPE");
                            // header() replaces any existing value of the same name, and a null
                            // value such as a missing psncode makes OkHttp throw, which lands in
                            // the catch below.
                            final Request.Builder builder = originalRequest.newBuilder().header("X-Ca-Timestamp", clientVersion).
                                    header("X-Ca-Version", clientVersionInt).header("Account", userName)
                                    .header("Device-ID", deviceId).header("Client-Type", clienttype)
                                    .header("Device-Model", phoneModel).header("Language", language);
                            if (!Checker.isEmpty(loginType)) {
                                builder.header("Login-Type", loginType);
                            }
                            Request request = builder.method(originalRequest.method(), originalRequest.body()).build();

                            return chain.proceed(request);
                        }
                    } catch (Exception e) {
                        // IOExceptions, including those from proceed above, reach the caller so
                        // OkHttp can retry or fail the call; any other failure is logged and the
                        // request is sent below without the added headers.
                        if (e instanceof IOException) {
                            throw (IOException) e;
                        }
                        LogDelegate.e(TAG, "add request headers error", e);
                    }
                }
                return chain.proceed(chain.request());
            }
        });
    }

    /**
     * @return 创建 OkHttpClient
     */
    public static OkHttpClient create(Interceptor interceptor) {
        // The interceptor is optional and is skipped when Checker deems it empty.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        wrapTimeout(builder);
        wrapCache(builder);
        if (!Checker.isEmpty(interceptor)) {
            builder.addInterceptor(interceptor);
        }
        try {
            // userTls协议验证
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CA set.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory overload needs the single X509TrustManager behind the
            // factory, so any other shape is rejected; the exception is caught below and the
            // client keeps OkHttp's own TLS defaults.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception E) {
            LogDelegate.e(TAG, "create ssl factory client error", E);
        }
        return builder.build();
    }


    private static void wrapTimeout(OkHttpClient.Builder builder) {
        // Connecting may take up to 60 seconds, while a single read or write may stall for at most
        // 15 seconds before the call fails.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        // 连接池的个数为 10 个 超过keepalived时间五分钟即释放
        ConnectionPool connectionPool = new ConnectionPool(10, 5, TimeUnit.MINUTES);
        builder.connectionPool(connectionPool);
        builder.writeTimeout(15, TimeUnit.SECONDS);
    }

    private static void wrapCache(OkHttpClient.Builder builder) {
        File cacheFile;
        if (Environment.isExternalStorageEmulated()) {
            cacheFile = ContextManager.getApplicationContext().getExternalCacheDir();
        } else {
            cacheFile = ContextManager.getApplicationContext().getCacheDir();
        }
        // 10 * 1024 * 1024 = 10,485,760 bytes; OkHttp stores only HTTP-cacheable responses and
        // evicts least recently used entries once the total passes this size.
        builder.cache(new Cache(cacheFile, 10 * 1024 * 1024));
    }
}
