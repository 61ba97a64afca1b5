/*
 * Thin wrappers around android.util.Log at info, debug, warn and error levels under many alias
 * names. Only logIfEnabled consults the enabled flag; every other method logs unconditionally.
 */
package app.util;

import android.util.Log;

import app.config.ApiConfig;

/**
 * log
 */
public final class Logger2 {


    /**
     * Copied once when the class initialises, so later changes to ApiConfig.traceEnabled are not
     * seen. Assign this public field directly to toggle logIfEnabled at runtime.
     */
    public static boolean enabled = ApiConfig.traceEnabled;


    /**
     * writes only when tracing is enabled
     */
    public static void logIfEnabled(final String tag, final String text) {
        if (enabled) {
            write(tag, text, true);
        }
    }

    public static void write(final String tag, final String text, boolean newLine) {
        // newLine only appends a trailing "\n" to the message; the level is always info.
        Log.i(tag, newLine ? text + "\n" : text);
    }

    public static void logMessage(String text) {
        Log.i("Logger2", text);
    }

    public static void logTagged(String tag, String text) {
        Log.i(tag, text);
    }

    public static void logError(String tag, String text) {
        Log.e(tag, text);
    }

    public static void debug(String text) {
        Log.d("Logger2", text);
    }

    public static void debug(String tag, String text) {
        Log.d(tag, text);
    }

    public static void logDebug(String tag, String text) {
        Log.d(tag, text);
    }

    public static void log(String tag, String text) {
        Log.d(tag, text);
    }

    public static void info(String tag, String text) {
        Log.i(tag, text);
    }

    public static void logInfo(String tag, String text) {
        Log.i(tag, text);
    }

    public static void i(String tag, String text) {
        Log.i(tag, text);
    }

    public static void warn(String tag, String text) {
        Log.w(tag, text);
    }

    public static void w(String tag, String text) {
        Log.w(tag, text);
    }

    public static void error(String tag, String text) {
        Log.e(tag, text);
    }

    public static void e(String tag, String text) {
        Log.e(tag, text);
    }

}
