/*
 * Forwards debug, info and error messages unchanged to the matching Logger2 methods.
 */
package app.util;

public final class LogUtils {

    public static void debug(String tag, String text) {
        Logger2.debug(tag, text);
    }

    public static void info(String tag, String text) {
        Logger2.info(tag, text);
    }

    public static void error(String tag, String text) {
        Logger2.error(tag, text);
    }
}
