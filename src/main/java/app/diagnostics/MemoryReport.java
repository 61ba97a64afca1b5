/*
 * Builds a memory report event from the current trim level, the previous trim level and the app
 * heap total, and queues it for sending. create and the constructor only store the three strings;
 * send turns them into a payload through buildPayload and hands it to LogSender.enqueue.
 */
package app.diagnostics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * '关键'埋点用于监控内存回收
 *
 */
public class MemoryReport extends ReportEvent{
    public String level;
    public String levelLast;
    public String memAppTotal;

    public MemoryReport(String level, String levelLast, String memAppTotal) {
        // The type byte 11 is what buildPayload later passes to Config.forType.
        super((byte) 11, null);
        this.level = level;
        this.levelLast = levelLast;
        this.memAppTotal = memAppTotal;
    }

    public static final MemoryReport create(String level, String levelLast, String memAppTotal) {
        return new MemoryReport(level, levelLast, memAppTotal);
    }

    public void send() {
        LogSender.enqueue(this.buildPayload());
    }

    @Override
    public String buildPayload() {
        JSONObject jsonObject = this.createJson();
        try {
            jsonObject.put("level", this.level);
            jsonObject.put("levelLast", this.levelLast);
            jsonObject.put("memAppTotal", this.memAppTotal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The text from Config.forType for this report's type is appended right after the closing
        // brace of the JSON. If a put fails, the stack trace is printed and the JSON is still
        // returned without that field.
        return jsonObject.toString() + Config.forType(this.type);
    }
}
