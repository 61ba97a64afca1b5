/*
 * Persists the latest server response and its delivery state, under keys that begin with response.
 * The response is stored as the JSON object that ResponseData.toJson builds, and it is decoded
 * again on each read.
 */
package app.state;

import androidx.annotation.NonNull;

import app.response.ResponseData;
import prefs.KeyValueStore;

final class ResponseState extends BaseLoader implements ResponseStore {
    ResponseState(@NonNull KeyValueStore settings) {
        super(settings);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setResponse(@NonNull ResponseData response) {
        settings.putJson("response.data", response.toJson());
    }

    @NonNull
    @Override
    public ResponseData getResponse() {
        // The non-null read feeds fromJson, which fills a missing status with 0 and a missing body
        // with an empty object.
        return ResponseData.fromJson(settings.getJson("response.data", false));
    }

    @Override
    public void setReady(boolean ready) {
        settings.putBoolean("response.ready", ready);
    }

    @Override
    public boolean isReady() {
        return settings.getBoolean("response.ready", false);
    }

    @Override
    public void setTimeout(long timestamp) {
        // The timeout and the retry count are write-only here; no getter in this class reads them
        // back.
        settings.putLong("response.timeout", timestamp);
    }

    @Override
    public void setPaused(boolean paused) {
        settings.putBoolean("response.paused", paused);
    }

    @Override
    public boolean isPaused() {
        return settings.getBoolean("response.paused", false);
    }

    @Override
    public void setAttempts(int attempts) {
        settings.putInt("response.attempts", attempts);
    }

    @Override
    public int getAttempts() {
        return settings.getInt("response.attempts", 0);
    }

    @Override
    public void setRetryCount(int retryCount) {
        settings.putInt("response.retry_count", retryCount);
    }

    @Override
    public void setLastSent(long lastSent) {
        settings.putLong("response.last_sent", lastSent);
    }

    @Override
    public long getLastSent() {
        return settings.getLong("response.last_sent", 0L);
    }

    @Override
    public int getStatusCode() {
        // Decodes the whole stored response on each call. A stored status_code of 404 returns 404.
        return getResponse().statusCode;
    }
}
