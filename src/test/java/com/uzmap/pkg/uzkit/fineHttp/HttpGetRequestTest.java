/*
 * Runs the engine's GET twice. The first test uses TestSupport.standIn() and expects execute to
 * return the page body on success or the error text on a 404, with the same value stored in the
 * response. The second starts a local JDK HttpServer whose /loop answers every hit with a 302 back
 * to itself. It expects the request to give up with the last 302 as its status after 21 hits.
 */
package com.uzmap.pkg.uzkit.fineHttp;

import com.ch.spim.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The engine's GET: it follows the portal's short-link redirect to the page and hands back the page, or the error text; a redirect loop ends as an error. */
@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {

    @Test
    public void getFollowsRedirectsToThePage() {
        TestSupport.standIn();
        RequestParam param = new RequestParam();
        param.url = "https://portal.example/smp_link/news.html";
        HttpGetRequest get = new HttpGetRequest(param);

        String page = get.execute();
        assertTrue(page, page.contains("公司新闻"));
        assertEquals(200, get.getResponse().getStatusCode());
        assertEquals(page, get.getResponse().getContent());

        param.url = "https://portal.example/smp_link/missing.html";
        HttpGetRequest missing = new HttpGetRequest(param);
        String error = missing.execute();
        assertFalse(missing.getResponse().success());
        assertEquals(404, missing.getResponse().getStatusCode());
        // On failure, execute returns the same string that the response keeps as its error.
        assertEquals(error, missing.getResponse().getError());
        assertTrue(error, error.contains("missing.html"));
    }

    @Test
    public void aRedirectLoopEndsAsAnError() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/loop";
        AtomicInteger hops = new AtomicInteger();
        server.createContext("/loop", exchange -> {
            hops.incrementAndGet();
            exchange.getResponseHeaders().set("Location", url);
            // A length of -1 sends the 302 with no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            RequestParam param = new RequestParam();
            param.url = url;
            HttpGetRequest get = new HttpGetRequest(param);
            get.execute();
            assertEquals(302, get.getResponse().getStatusCode());
            assertFalse(get.getResponse().success());
            // 21 hits are the first request plus 20 followed redirects.
            assertEquals(21, hops.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
