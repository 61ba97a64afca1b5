/*
 * Delivers telemetry payloads over HTTP. send queues a POST on the shared executor and reports to
 * an optional callback. sendNow does the POST on the calling thread, using the url of a
 * NetSenderResponse built from TraceBuffer.getContent() and the payload, and records the outcome
 * in that same object. enqueue writes the payload to a file for BufferFlusher to send later.
 */
package app.diagnostics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;

/** Posts payloads to the endpoint in TraceBuffer, or saves them for the next flush. */
public final class LogSender {
    static final ExecutorHolder EXECUTOR = new ExecutorHolder();

    /** Saves the payload as a file for BufferFlusher. */
    public static void enqueue(String data) {
        // A write failure is only logged, so that payload is lost.
        try (OutputStream out = new FileOutputStream(new File(SavedDataFileFilter.generateSavedDataName()))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log2.error("Can not save data: " + e.getMessage());
        }
    }

    public static Future<?> send(String data) {
        return send(data, null);
    }

    public static Future<?> send(String data, ResultCallback2 callback) {
        return EXECUTOR.getExecutor().submit(() -> {
            NetSenderResponse response = sendNow(data);
            // Without a callback the outcome is dropped; with one, onResponse always runs first,
            // then exactly one of onSuccess or onError.
            if (callback == null) return;
            callback.onResponse(response);
            if (response.getSendSuccessfully()) callback.onSuccess(new Result(response.responseCode, response.getServerResponse()));
            else callback.onError(response.exception);
        });
    }

    public static NetSenderResponse sendNow(String data) {
        NetSenderResponse response = new NetSenderResponse(TraceBuffer.getContent(), data);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(response.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            response.setResponseCode(code);
            // Codes below 400 read the normal stream and higher ones the error stream; when that
            // stream is null the loop reads nothing.
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                response.setServerResponse(body.toString("UTF-8"));
            }
            // Only 2xx counts as sent: 204 succeeds, while 404 stores IOException "HTTP 404", so
            // BufferFlusher keeps that file.
            response.setSendSuccessfully(code >= 200 && code < 300);
            if (code >= 300) response.setException(new IOException("HTTP " + code));
        } catch (Exception e) {
            // Any failure, such as a bad URL or a timeout, is stored in the response instead of
            // thrown, so callers always get a result.
            response.setException(e);
        }
        return response;
    }
}
