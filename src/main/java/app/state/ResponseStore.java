/*
 * Loadable state for the last response and its send schedule. It covers the response itself, ready
 * and paused flags, a timeout timestamp, attempt and retry counters, the last-sent time and a
 * status code.
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.response.ResponseData;

@AnyThread
public interface ResponseStore extends Loadable {
    void setResponse(@NonNull ResponseData response);
    @NonNull
    ResponseData getResponse();
    void setReady(boolean ready);
    boolean isReady();
    void setTimeout(long timestamp);
    void setPaused(boolean paused);
    boolean isPaused();
    void setAttempts(int attempts);
    int getAttempts();
    void setRetryCount(int retryCount);
    void setLastSent(long lastSent);
    long getLastSent();

    int getStatusCode();
}
