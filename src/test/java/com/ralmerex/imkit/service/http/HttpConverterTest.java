/*
 * Checks how HTTP answers become either a success value or a failure message. It posts through
 * Kalle with a DefineCallback to a local JDK HttpServer, and each call first sets the status and
 * body the server should return. The helper post stores those values in volatile fields that the
 * server's handler thread reads, then blocks until the callback hands back the response. All cases
 * run against one server, which a finally block stops.
 */
package com.ralmerex.imkit.service.http;

import com.ch.spim.TestSupport;
import com.ch.spim.model.BaseResponse;
import com.ralmerex.imkit.service.model.ServiceInfo;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The envelope rules every IM HTTP call goes through (HttpTools' Kalle set-up with HttpConverter). */
@RunWith(RobolectricTestRunner.class)
public class HttpConverterTest {

    private HttpServer server;
    /**
     * Written by post on the test thread and read by the server's handler thread, hence volatile,
     * as is body.
     */
    private volatile int status;
    private volatile String body;

    /** Posts as HttpTools does to a server answering with the given status and body. */
    private SimpleResponse<BaseResponse<ServiceInfo>, String> post(int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        // A one-element array lets the anonymous callback pass its response back to the waiting
        // test thread.
        final Object[] got = new Object[1];
        Kalle.post("http://127.0.0.1:" + server.getAddress().getPort() + "/api/x").body(new JsonBody("{}"))
                .perform(new DefineCallback<BaseResponse<ServiceInfo>>(null) {
                    @Override
                    public void onResponse(SimpleResponse<BaseResponse<ServiceInfo>, String> response) {
                        got[0] = response;
                    }
                });
        // Blocks until the callback has stored a response, with 10000 given as the limit.
        TestSupport.waitUntil("the answer", () -> got[0] != null, 10000);
        @SuppressWarnings("unchecked")
        SimpleResponse<BaseResponse<ServiceInfo>, String> r = (SimpleResponse<BaseResponse<ServiceInfo>, String>) got[0];
        return r;
    }

    @Test
    public void successDataOrTheFailureReason() throws Exception {
        // Port 0 lets the system pick a free port, which post reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers with whatever status and body the latest post call stored.
        server.createContext("/", ex -> {
            byte[] b = body.getBytes("UTF-8");
            // The length is the UTF-8 byte count, not the character count: the four-character
            // failure text is 12 bytes.
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        server.start();
        try {
            // A success envelope with capitalised keys yields Data from succeed() and null from
            // failed().
            SimpleResponse<BaseResponse<ServiceInfo>, String> ok = post(200,
                    "{\"Success\":true,\"ErrorCode\":\"0\",\"Data\":{\"ServerIP\":\"10.1.2.3\"}}");
            assertEquals("10.1.2.3", ok.succeed().getData().getServerIP());
            assertNull(ok.failed());
            // A lower-case success key is accepted as well.
            assertEquals("10.1.2.3", post(200, "{\"success\":true,\"Data\":{\"ServerIP\":\"10.1.2.3\"}}")
                    .succeed().getData().getServerIP());

            // On failure, ErrorMessage becomes the failed() text.
            assertEquals("群不存在", post(200, "{\"Success\":false,\"ErrorCode\":\"1\",\"ErrorMessage\":\"群不存在\"}").failed());
            // The lower-case form, with code and msg keys, is read too.
            assertEquals("令牌过期", post(200, "{\"success\":false,\"code\":\"1\",\"msg\":\"令牌过期\"}").failed());
            // With no message at all, a fixed default text is returned, and the next line shows
            // that succeed() stays null.
            assertEquals("没任何原因", post(200, "{\"Success\":false}").failed());
            assertNull(post(200, "{\"Success\":false}").succeed());
            // A body that is not JSON gives the parse-error text.
            assertEquals("服务器数据格式解析异常", post(200, "<html>维护中</html>").failed());
            // A 404 gives a text ending in the status code even though the body claims success, so
            // the status outranks the envelope.
            assertEquals("发生未知异常404", post(404, "{\"Success\":true}").failed());
            // A 502 gets a different text from the 404, also ending in the code.
            assertEquals("服务器开小差啦502", post(502, "bad gateway").failed());
        } finally {
            // Stops with no delay so the port is released even when an assertion has failed.
            server.stop(0);
        }
    }
}
