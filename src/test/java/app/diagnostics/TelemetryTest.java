/*
 * Exercises the telemetry sender against a local HttpServer that queues each request body and
 * answers "ok". start points Config.baseUrl at that server, turns off the connectivity check and
 * initialises AppContext with app id "app-1". The tests then take posted payloads from the queue
 * with a ten-second timeout, so a payload that never arrives fails the test rather than hanging
 * it.
 */
package app.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentCallbacks2;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class TelemetryTest {
    private HttpServer server;
    /**
     * A blocking queue, because the handler runs on the server's threads while the test waits in
     * poll.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The declared length of 2 matches the "ok" body written below.
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("ok".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        Config.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
        Config.ignoreConnectivity = true;
        AppContext.init(RuntimeEnvironment.getApplication(), "app-1");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static JSONObject json(String payload) throws Exception {
        // Each payload ends with a trailer that starts with "{^", asserted below as {^5^digits}.
        // The JSON is everything before the last occurrence of that marker.
        return new JSONObject(payload.substring(0, payload.lastIndexOf("{^")));
    }

    @Test
    public void aTransactionIsPostedToTheConfiguredEndpoint() throws Exception {
        // Both the trace buffer content and the recorded endpoint are expected to equal the base
        // URL set in start.
        assertEquals(Config.baseUrl, TraceBuffer.getContent());
        assertEquals(Config.baseUrl, EndpointRecorder.endpoint);
        TelemetryEventBase start = new TelemetryEventBase("t-1", "checkout", (byte) 4, null) {};
        // Ends the "checkout" transaction begun by start with code 2 and an empty reason. The
        // assertions below expect this to be reported as status FAIL with reason NA.
        TransactionEvent end = new TransactionEvent(start, (byte) 2, "", null);
        end.send();
        String payload = received.poll(10, TimeUnit.SECONDS);
        assertTrue(payload.matches(".*\\{\\^5\\^\\d+}$"));
        JSONObject json = json(payload);
        assertEquals("FAIL", json.getString("status"));
        assertEquals("NA", json.getString("reason"));
        assertEquals("checkout", json.getJSONArray("transactions").getJSONObject(0).getString("tr_name"));
        assertEquals("app-1", json.getString("app_id"));
    }

    @Test
    public void memoryReportsAreSavedAndSentByTheNextFlush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MemoryTrimMonitor.register(app);
        // A running-low trim, after register, is expected to leave exactly one saved report file
        // rather than a request already sent.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        File[] saved = new File(Config.filesPath).listFiles(SavedDataFileFilter.getInstance());
        assertEquals(1, saved.length);
        // Zeroing lastFlushTime lets tick treat the last flush as long past, so it sends the saved
        // report.
        AutoFlushManager.instance.lastFlushTime = 0;
        AutoFlushManager.instance.tick();
        JSONObject json = json(received.poll(10, TimeUnit.SECONDS));
        assertEquals("TRIM_MEMORY_RUNNING_LOW", json.getString("level"));
        assertEquals(11, json.getInt("type"));
        // Submitting an empty task and waiting on it lets earlier work on that executor finish
        // before the saved files are counted again.
        LogSender.EXECUTOR.getExecutor().submit(() -> { }).get();
        assertEquals(0, new File(Config.filesPath).listFiles(SavedDataFileFilter.getInstance()).length);
    }
}
