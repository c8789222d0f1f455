// Stand-in for the Kalle HTTP client's OkHttp connector (not served by any registry): sends requests through OkHttp and names each failure.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.WriteException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;

/**
 * Redirects and retries are left to the configured interceptors, so the client itself follows
 * no redirects and does not retry.
 */
public final class OkHttpConnectFactory {

    private OkHttpClient client;
    private KalleConfig clientConfig;

    private OkHttpConnectFactory() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private synchronized OkHttpClient client(KalleConfig config) {
        if (client == null || clientConfig != config) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .retryOnConnectionFailure(false);
            for (Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            builder.addInterceptor(ATTEMPT);
            builder.addNetworkInterceptor(CONNECTED);
            client = builder.build();
            clientConfig = config;
        }
        return client;
    }

    /**
     * Sends the request and reads the whole body. Failures come out as HostError, NetworkError,
     * ConnectTimeoutError, WriteException or ReadTimeoutError when the step that failed is known.
     */
    Response execute(KalleConfig config, Request request) throws IOException {
        Stage stage = new Stage();
        Request tagged = request.newBuilder().tag(Stage.class, stage).build();
        try {
            okhttp3.Response raw = client(config).newCall(tagged).execute();
            try {
                ResponseBody rawBody = raw.body();
                MediaType type = rawBody != null ? rawBody.contentType() : null;
                byte[] bytes = rawBody != null ? rawBody.bytes() : new byte[0];
                return new Response(raw.code(), raw.headers(), ResponseBody.create(type, bytes));
            } finally {
                raw.close();
            }
        } catch (UnknownHostException e) {
            throw new HostError(e.getMessage(), e);
        } catch (IOException e) {
            if (stage.writeFailed) {
                throw new WriteException(e.getMessage(), e);
            }
            boolean timeout = e instanceof SocketTimeoutException
                    || (e instanceof InterruptedIOException && "timeout".equals(e.getMessage()));
            if (!stage.connected) {
                if (timeout) {
                    throw new ConnectTimeoutError(e.getMessage(), e);
                }
                throw new NetworkError(e.getMessage(), e);
            }
            if (timeout) {
                throw new ReadTimeoutError(e.getMessage(), e);
            }
            throw e;
        }
    }

    /**
     * What the last attempt of one request got to: a connection, and whether writing the body
     * failed.
     */
    private static final class Stage {
        volatile boolean connected;
        volatile boolean writeFailed;
    }

    /**
     * Runs after the configured interceptors, once per attempt, and clears the stage.
     */
    private static final Interceptor ATTEMPT = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Stage stage = chain.request().tag(Stage.class);
            if (stage != null) {
                stage.connected = false;
                stage.writeFailed = false;
            }
            return chain.proceed(chain.request());
        }
    };

    /**
     * Runs once a connection is open; marks the stage and watches the body being written.
     */
    private static final Interceptor CONNECTED = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            final Stage stage = request.tag(Stage.class);
            if (stage == null) {
                return chain.proceed(request);
            }
            stage.connected = true;
            final RequestBody body = request.body();
            if (body != null) {
                request = request.newBuilder().method(request.method(), new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return body.contentType();
                    }

                    @Override
                    public long contentLength() throws IOException {
                        return body.contentLength();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        try {
                            body.writeTo(sink);
                        } catch (IOException e) {
                            stage.writeFailed = true;
                            throw e;
                        }
                    }
                }).build();
            }
            return chain.proceed(request);
        }
    };

    public static final class Builder {

        private Builder() {
        }

        public OkHttpConnectFactory build() {
            return new OkHttpConnectFactory();
        }
    }
}
