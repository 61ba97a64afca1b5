/*
 * Maps between android.util.Log priorities and a six-step level scale, and names each level
 * through LoggerFactory.
 */
package app.log;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.logging.LoggerFactory;

@AnyThread
public enum LogLevel {

    NONE, ERROR, WARN, INFO, DEBUG, TRACE;

    @NonNull
    public static LogLevel fromPriority(int priority) {
        // INFO and any unrecognized priority both map to INFO, so unknown input never fails.
        switch (priority) {
            case Log.ASSERT:
                return NONE;
            case Log.ERROR:
                return ERROR;
            case Log.WARN:
                return WARN;
            case Log.DEBUG:
                return DEBUG;
            case Log.VERBOSE:
                return TRACE;
            case Log.INFO:
            default:
                return INFO;
        }
    }

    public final int toPriority() {
        // Inverse of fromPriority: each level round-trips, e.g. TRACE -> VERBOSE -> TRACE, and
        // NONE uses ASSERT.
        switch (this) {
            case ERROR:
                return Log.ERROR;
            case WARN:
                return Log.WARN;
            case DEBUG:
                return Log.DEBUG;
            case TRACE:
                return Log.VERBOSE;
            case INFO:
                return Log.INFO;
            case NONE:
            default:
                return Log.ASSERT;
        }
    }

    @NonNull
    @Override
    public final String toString() {
        // The name comes from the level's Log priority, so it follows toPriority's mapping.
        return LoggerFactory.getLevelName(toPriority(), true);
    }
}
