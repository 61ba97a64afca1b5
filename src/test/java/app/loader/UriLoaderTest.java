/*
 * Exercises UriLoader against a local HttpServer. The server records each request as method, path,
 * X-Tag header and body. It answers 200 with {"answer":42} for /config and 404 "missing" for
 * anything else. Each load returns a DataResult whose flags, start time, data and settings come
 * either from the response or from the cache policy returned by the callback.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.DataElementImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UriLoaderTest {
    private HttpServer server;
    /**
     * Written under a lock, because the handler runs on the server's threads.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Reads the body as UTF-8 and encodes it again, which gives back the same bytes for
            // text input.
            byte[] body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
            synchronized (received) {
                // A missing X-Tag header prints as "null", as the second record shows.
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("X-Tag") + " " + new String(body, StandardCharsets.UTF_8));
            }
            boolean ok = exchange.getRequestURI().getPath().equals("/config");
            byte[] answer = (ok ? "{\"answer\":42}" : "missing").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 404, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Uri uri(String path) {
        return Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    @Test
    public void aSuccessfulLoadReturnsTheResponseAndAFailedOneItsCachePolicy() {
        // Passing data makes the request a POST carrying {"q":1}. create without data sends a GET,
        // as the recorded lines show.
        Loader loader = UriLoader.createWithData(RuntimeEnvironment.getApplication(), uri("/config"), DataElementImpl.fromString("{\"q\":1}"));
        loader.onStringPair("X-Tag", "t1");
        DataResult ok = loader.load(0, (tag, success, data) -> SimpleCachePolicy.noCache());
        assertTrue(ok.isEnabled());
        assertEquals("{\"answer\":42}", ok.getData().asString());
        // The HTTP status and the parsed response body are both copied into the result's settings.
        assertEquals(Long.valueOf(200), ok.getSettings().getLong("status", null));
        assertEquals("{\"answer\":42}", ok.getSettings().getJson("response").toString());
        assertEquals("POST /config t1 {\"q\":1}", received.get(0));

        Loader missing = UriLoader.create(RuntimeEnvironment.getApplication(), uri("/missing"));
        // On failure, the callback's policy shapes the result. staleWithMaxAge(5000) gives a
        // result that is not enabled but active, with start time 5000. The error setting mentions
        // the 404.
        DataResult failed = missing.load(0, (tag, success, data) -> SimpleCachePolicy.staleWithMaxAge(5000));
        assertFalse(failed.isEnabled());
        assertTrue(failed.isActive());
        assertEquals(5000, failed.getStartTime());
        assertTrue(failed.getSettings().getString("error", "").contains("404"));
        assertEquals("GET /missing null ", received.get(1));

        // Once the loader has been given the array {100, 200}, load(3) with staleAllowed reports
        // start time 200. onlyIfCached yields empty data.
        missing.onLongArray(new long[]{100, 200});
        assertEquals(200, missing.load(3, (tag, success, data) -> SimpleCachePolicy.staleAllowed()).getStartTime());
        assertEquals(0, missing.load(0, (tag, success, data) -> SimpleCachePolicy.onlyIfCached()).getData().asString().length());
    }
}
