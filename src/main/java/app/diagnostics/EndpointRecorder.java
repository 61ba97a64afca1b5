package app.diagnostics;

/** The endpoint that payloads are sent to, as last set up. */
public final class EndpointRecorder {
    public static volatile String endpoint;

    public static void record(String url) {
        endpoint = url;
    }
}
