/*
 * Writes an error line to the Android log under the Telemetry tag.
 */
package app.diagnostics;

import android.util.Log;

public final class Log2 {
    public static void error(String msg) {
        Log.e("Telemetry", msg);
    }
}
