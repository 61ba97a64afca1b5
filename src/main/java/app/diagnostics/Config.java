package app.diagnostics;

/** Telemetry settings. baseUrl is where payloads go: this machine unless set otherwise. */
public final class Config {
    public static String baseUrl = "http://127.0.0.1/";
    public static String packageName = "";
    public static String appId = "";
    public static String filesPath = "";
    public static boolean ignoreConnectivity = false;
    public static long flushInterval = 60000L;

    /** The record trailer after a payload's JSON: its type and the time it was made. */
    public static String getPayloadSuffix(byte type) {
        return "{^" + type + "^" + System.currentTimeMillis() + "}";
    }

    public static String forType(byte type) {
        return getPayloadSuffix(type);
    }
}
