/*
 * Keeps one process-wide text buffer holding a request endpoint URL. Building a TraceBuffer
 * replaces that shared buffer and writes the endpoint into it. The static getters then read the
 * buffer, with or without a level suffix.
 */
package app.diagnostics;

public class TraceBuffer {
    public static volatile StringBuffer buffer;

    public TraceBuffer(String baseUrl, String path, String appId) {
        // Each new instance discards whatever an earlier instance wrote, because the buffer is
        // static.
        buffer = new StringBuffer();
        this.appendEndpoint(baseUrl, appId);
    }

    synchronized static public String getContent() {
        if(null != buffer) {
            return buffer.toString();
        } else {
            return "";
        }
    }

    synchronized static public String getContentWithLevels(int level, int lastLevel) {
        if(null != buffer) {
            // The two levels are appended as "level/lastLevel", so level 5 and last level 3
            // produce the endpoint followed by "5/3".
            return buffer.toString() + String.valueOf(level) + "/" +  String.valueOf(lastLevel);
        } else {
            return "";
        }
    }

    public final synchronized void appendEndpoint(String baseUrl, String appid) {
        // A URL is built from appid and Config.appId only when baseUrl is null. If both values are
        // null, nothing is appended and the buffer stays empty.
        if(null == baseUrl && null != appid) {
            buffer.append("https://");
            buffer.append(appid);
            buffer.append(".api.splkmobile.com/");
            buffer.append("1.0");
            buffer.append("/");
            buffer.append(appid);
            buffer.append("/");
            buffer.append(Config.appId);
            buffer.append("/");
        } else if(null != baseUrl) {
            buffer.append(baseUrl);
            // Only a given baseUrl is passed to EndpointRecorder; a URL built from appid is not
            // recorded.
            EndpointRecorder.record(baseUrl);
        }
    }

}
