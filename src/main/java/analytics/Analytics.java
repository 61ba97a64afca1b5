/*
 * Records app events: every call writes the event to the local log, and when
 * ApiConfig.traceEnabled is set it also posts the event as a JSON object to ApiConfig.traceUrl.
 * One shared instance keeps a single OkHttpClient, made on the first traced event and reused after
 * that. logEvent and onEvent both pass straight to track. The post is enqueued, so track returns
 * before the request finishes.
 */
package analytics;

import java.io.IOException;

import app.config.ApiConfig;
import app.util.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/** Event tracking: logs each event and, when tracing is on, posts it to ApiConfig.traceUrl. */
public class Analytics {
    private static final String TAG = "Analytics";
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile Analytics instance;
    private OkHttpClient client;

    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public void track(String eventId, String eventType, String params) {
        Logger2.info(TAG, "-->" + eventId + " " + eventType + " " + params);
        // The log line above is written even when tracing is off; only the network post is
        // skipped.
        if (!ApiConfig.traceEnabled) {
            return;
        }
        JSONObject event = new JSONObject();
        // A JSONException here drops the event silently, after it has already been logged.
        try {
            event.put("eventId", eventId).put("eventType", eventType).put("params", params)
                    .put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        // Built only when a traced event is first sent, so untraced runs never create a client.
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder().url(ApiConfig.traceUrl)
                .post(RequestBody.create(event.toString(), MediaType.get("application/json; charset=utf-8"))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error(TAG, "-->trace failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response frees its connection; status and body are ignored, so a
                // server error is never reported.
                response.close();
            }
        });
    }

    public void logEvent(String eventId, String eventType, String params) {
        track(eventId, eventType, params);
    }

    public void onEvent(String eventId, String eventType, String params) {
        track(eventId, eventType, params);
    }
}
