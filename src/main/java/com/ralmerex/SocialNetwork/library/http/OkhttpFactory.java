/*
 * Builds OkHttp clients that share one setup: connection retry, a pool of up to ten idle
 * connections, a TLS socket factory whose trust checks go to the platform's default store, the
 * platform hostname verifier, and an interceptor that adds device, account, version, time and
 * language headers to each request from ContextManager preferences. create() uses that interceptor
 * with 15-second read and write timeouts. createFileBuilder repeats the same interceptor inline
 * with 120-second timeouts. Without a prior ContextManager.init the lookups throw, and the
 * interceptor's catch sends requests without these headers.
 */
package com.ralmerex.SocialNetwork.library.http;

import android.text.TextUtils;

import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.log.LogDelegate;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;
import com.ralmerex.SocialNetwork.library.utils.Utils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工厂
 */
public class OkhttpFactory {
    private static final String TAG = "OkhttpFactory";

    public static OkHttpClient create() {
        return create(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // Stays null unless every header is built, in which case the original request is
                // sent unchanged.
                Request prepared = null;
                try {
                    if (chain != null) {
                        Request original = chain.request();

                        if (original != null) {
                            // Keys are read fresh on each request, so a stored value that changes
                            // takes effect on the next call.
                            String clientType = ContextManager.optStringData("clienttype");
                            String loginType = ContextManager.optStringData("ACCOUNT_LOGIN_TYPE");
                            String staffCode = ContextManager.optStringData("psncode");
                            String deviceId = Utils.getIMEI(ContextManager.getApplicationContext());
                            // Milliseconds since the epoch as decimal text, taken per request.
                            String timeStamp = "" + System.currentTimeMillis();
                            // Concatenating with "" turns a null result into the text "null", so
                            // version and deviceModel are never null, while the four values above
                            // are passed on as returned.
                            String version = "" + Utils.getAppVersionName(ContextManager.getApplicationContext());
                            String deviceModel = "" + Utils.getPhoneModel();

                            // Reads the key that ContextManager.changeLocale writes as
                            // Locale.toString(); when it is absent or empty, the device default
                            // locale is used.
                            String locale = PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getString("APP_LOCALE");
                            if (TextUtils.isEmpty(locale)) {
                                locale = Locale.getDefault().toString();
                            }
                            // Only the exact strings "zh_CN" and "en_US" are matched; anything
                            // else, such as "en_GB" or "zh_TW", falls back to "zh".
                            String language = "zh";
                            if ("zh_CN".equals(locale)) {
                                language = "zh";
                            } else if ("en_US".equals(locale)) {
                                language = "en";
                            }

                            // header() replaces any existing value of the same name; OkHttp throws
                            // on a null value, and the empty catch then sends the original request
                            // with none of these headers.
                            Request.Builder builder = original.newBuilder()
                                    .header("X-Ca-Timestamp", timeStamp)
                                    .header("X-Ca-Version", version)
                                    .header("Account", staffCode)
                                    .header("Device-ID", deviceId)
                                    .header("Client-Type", clientType)
                                    .header("Device-Model", deviceModel)
                                    .header("Language", language);

                            // Login-Type is added only when a login type is stored, so unlike the
                            // headers above it may be missing.
                            if (!Checker.isEmpty(loginType)) {
                                builder.header("Login-Type", loginType);
                            }

                            // Reapplies the original method and body so that only the headers
                            // differ.
                            Request request = builder.method(original.method(), original.body()).build();

                            prepared = request;
                        }
                    }
                } catch (Exception e) {
                }

                // A failure anywhere above never blocks the call; the request simply goes out
                // without the extra headers.
                return chain.proceed(prepared != null ? prepared : chain.request());
            }
        });
    }

    public static OkHttpClient create(Interceptor interceptor) {

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.retryOnConnectionFailure(true);

        b.connectTimeout(60, TimeUnit.SECONDS);
        b.readTimeout(15, TimeUnit.SECONDS);
        // Keeps up to 10 idle connections, each evicted after 5 minutes unused.
        b.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
        b.writeTimeout(15, TimeUnit.SECONDS);
        try {
            // A null interceptor, or one that Checker.isEmpty treats as empty, is skipped, which
            // gives a client with no header stamping.
            if (!Checker.isEmpty(interceptor)) {
                b.addInterceptor(interceptor);
            }

            b.hostnameVerifier(new CustomHostVerifier());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The TLS context checks server certificates through CustomX509TrustManager, which
            // forwards to the default store.
            sslContext.init(null, new TrustManager[]{new CustomX509TrustManager()}, null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp takes an X509TrustManager together with the socket factory; any result other
            // than a single X509 manager throws, and the catch logs it.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            b.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            // The client is still built after any TLS setup failure; settings added before the
            // failing step stay, and OkHttp's default socket factory is used.
            LogDelegate.e(TAG, "create ssl factory client error", e);
        }

        return b.build();
    }

    public static OkHttpClient createFileBuilder() {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.retryOnConnectionFailure(true);

        b.connectTimeout(60, TimeUnit.SECONDS);
        // Read and write timeouts are 120 seconds instead of the 15 used by create(); the connect
        // timeout stays at 60 seconds.
        b.readTimeout(120, TimeUnit.SECONDS);
        b.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));
        b.writeTimeout(120, TimeUnit.SECONDS);
        try {

            // Same header logic as the interceptor in create(), so a change to one has to be
            // copied to the other to keep both clients alike.
            b.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {

                    Request prepared = null;
                    try {
                        if (chain != null) {
                            Request original = chain.request();

                            if (original != null) {
                                String clientType = ContextManager.optStringData("clienttype");
                                String loginType = ContextManager.optStringData("ACCOUNT_LOGIN_TYPE");
                                String staffCode = ContextManager.optStringData("psncode");
                                String deviceId = Utils.getIMEI(ContextManager.getApplicationContext());
                                String timeStamp = "" + System.currentTimeMillis();
                                String version = "" + Utils.getAppVersionName(ContextManager.getApplicationContext());
                                String deviceModel = "" + Utils.getPhoneModel();

                                String locale = PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getString("APP_LOCALE");
                                if (TextUtils.isEmpty(locale)) {
                                    locale = Locale.getDefault().toString();
                                }
                                String language = "zh";
                                if ("zh_CN".equals(locale)) {
                                    language = "zh";
                                } else if ("en_US".equals(locale)) {
                                    language = "en";
                                }

                                Request.Builder builder = original.newBuilder()
                                        .header("X-Ca-Timestamp", timeStamp)
                                        .header("X-Ca-Version", version)
                                        .header("Account", staffCode)
                                        .header("Device-ID", deviceId)
                                        .header("Client-Type", clientType)
                                        .header("Device-Model", deviceModel)
                                        .header("Language", language);

                                if (!Checker.isEmpty(loginType)) {
                                    builder.header("Login-Type", loginType);
                                }

                                Request request = builder.method(original.method(), original.body()).build();

                                prepared = request;
                            }
                        }
                    } catch (Exception e) {
                    }

                    return chain.proceed(prepared != null ? prepared : chain.request());
                }

            });

            // Same TLS setup as create(Interceptor); here a failure also keeps the interceptor,
            // because it is added first.
            b.hostnameVerifier(new CustomHostVerifier());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new CustomX509TrustManager()}, null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            b.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            LogDelegate.e(TAG, "create ssl factory client error", e);
        }

        return b.build();
    }


    /**
     * 委托系统默认信任库校验证书
     */
    static class CustomX509TrustManager implements X509TrustManager {

        private final X509TrustManager delegate;

        CustomX509TrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Takes the first manager and casts it; a first manager that is not X509 throws
            // ClassCastException, which both create(Interceptor) and createFileBuilder catch.
            delegate = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // A server chain is accepted exactly when the platform default trust manager accepts
            // it; a rejection surfaces as CertificateException and fails the handshake.
            delegate.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    static class CustomHostVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Delegates to the platform's default verifier, which matches the host name against
            // the certificate.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }
}
