/*
 * Time helpers: the wall clock in milliseconds and milliseconds converted to seconds.
 */
package app.common;

public final class TimeUtil {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Milliseconds as seconds, e.g. 1500 gives 1.5. */
    public static double toDuration(long millis) {
        return millis / 1000.0;
    }
}
