// Stands in for the APICloud engine's HTTP client factory (com.uzmap.pkg.uzkit.client).
package com.uzmap.pkg.uzkit.client;

import com.uzmap.pkg.uzkit.fineHttp.RequestParam;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Clients that leave redirects to the request, which follows them itself. The platform's own
 * org.apache.http.conn.ssl classes hide the client library's TLS factory, so https goes through the
 * platform's default SSL socket factory here.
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
        Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", new TlsSocketFactory())
                .build();
        return HttpClients.custom()
                .useSystemProperties()
                .setConnectionManager(new BasicHttpClientConnectionManager(schemes))
                .setDefaultRequestConfig(config)
                .build();
    }

    /**
     * TLS over a connected socket (direct, or a proxy tunnel), checking the certificate's host name.
     */
    private static final class TlsSocketFactory extends PlainConnectionSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
                                    InetSocketAddress local, HttpContext context) throws IOException {
            Socket plain = super.connectSocket(timeout, socket, host, remote, local, context);
            return createLayeredSocket(plain, host.getHostName(), remote.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters parameters = ssl.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
            ssl.startHandshake();
            return ssl;
        }
    }
}
