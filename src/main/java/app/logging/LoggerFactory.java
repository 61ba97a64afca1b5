/*
 * Gives the app one named diagnostic logger and turns android.util.Log priorities into level
 * names. create asks the LoggerManager singleton's factory for the logger named Diagnostic on each
 * call.
 */
package app.logging;

import android.util.Log;

import log.android.LoggerManager;
import logapi.Logger2;

public final class LoggerFactory {
    public static Logger2 create() {
        return LoggerManager.getInstance().getFactory().getLogger("Diagnostic");
    }

    /** The level's name for an android.util.Log priority: "WARN" in full, "W" short. */
    public static String getLevelName(int priority, boolean full) {
        String name;
        switch (priority) {
            case Log.VERBOSE: name = "TRACE"; break;
            case Log.DEBUG: name = "DEBUG"; break;
            case Log.INFO: name = "INFO"; break;
            case Log.WARN: name = "WARN"; break;
            case Log.ERROR: name = "ERROR"; break;
            default: name = "NONE";
        }
        // The short form keeps only the first letter, so VERBOSE gives TRACE or T, and an unknown
        // priority gives NONE or N.
        return full ? name : name.substring(0, 1);
    }
}
