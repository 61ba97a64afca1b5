/*
 * Defines a bridge contract callable from any thread: it supplies a key, takes an optional result
 * callback, adds listeners per log level, initializes with a context and key, and sends named
 * events.
 */
package app.bridge;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ResultCallback2;
import app.log.LogLevel;

@AnyThread
public interface MessageBridge {
    @NonNull String getKey();
    void setCallback(@Nullable ResultCallback2 callback);
    void addListener(@NonNull LogLevel level);
    void init(@NonNull Context context, @NonNull String key);
    void sendEvent(@NonNull String name, @NonNull String event);
}
