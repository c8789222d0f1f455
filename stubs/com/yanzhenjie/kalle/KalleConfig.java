// Stand-in for the Kalle HTTP client's configuration (not served by any registry): timeouts, connect factory, interceptors, converter.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

public final class KalleConfig {

    private final int connectTimeout;
    private final int readTimeout;
    private final OkHttpConnectFactory connectFactory;
    private final List<Interceptor> interceptors;
    private final Converter converter;

    private KalleConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        // When the builder names no connect factory, this stub sends requests through OkHttp,
        // unlike Kalle, whose default connect factory uses URLConnection.
        connectFactory = builder.connectFactory != null ? builder.connectFactory : OkHttpConnectFactory.newBuilder().build();
        interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        converter = builder.converter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * In milliseconds.
     */
    int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * In milliseconds.
     */
    int getReadTimeout() {
        return readTimeout;
    }

    OkHttpConnectFactory getConnectFactory() {
        return connectFactory;
    }

    /**
     * In the order they were added; the first one sees the request first.
     */
    List<Interceptor> getInterceptors() {
        return interceptors;
    }

    Converter getConverter() {
        return converter;
    }

    public static final class Builder {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private OkHttpConnectFactory connectFactory;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Converter converter;

        private Builder() {
        }

        public Builder connectionTimeout(int timeout, TimeUnit unit) {
            connectTimeout = (int) Math.min(Integer.MAX_VALUE, unit.toMillis(timeout));
            return this;
        }

        public Builder readTimeout(int timeout, TimeUnit unit) {
            readTimeout = (int) Math.min(Integer.MAX_VALUE, unit.toMillis(timeout));
            return this;
        }

        public Builder connectFactory(OkHttpConnectFactory factory) {
            connectFactory = factory;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
