package app.util;

import app.config.ApiConfig;

/**
 * log
 */
public final class Logger2 {


    /**
     * Copied from ApiConfig.traceEnabled once, at class initialization. Assign this field to
     * toggle tracing at runtime.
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


    }

    public static void logMessage(String text) {

    }

    public static void logTagged(String tag, String text) {

    }

    public static void logError(String tag, String text) {

    }

}
