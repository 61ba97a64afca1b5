/*
 * Base for telemetry events. It holds a type byte, the creation time in milliseconds and an
 * optional map of extra info, and builds the shared JSON payload from them plus Config and device
 * fields. createJson and buildPayload both return that base payload unless a subclass overrides
 * them.
 */
package app.diagnostics;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** A telemetry event: its type, the time it was made and extra execution info. */
public abstract class ReportEvent {
    public final byte type;
    public final long timestamp = System.currentTimeMillis();
    public final HashMap<String, Object> execInfo;

    public ReportEvent(byte type, HashMap<String, Object> execInfo) {
        this.type = type;
        this.execInfo = execInfo;
    }

    /** The fields every payload carries, and an empty "transactions" list. */
    public JSONObject createBasePayload() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("ts", timestamp);
            json.put("app_id", Config.appId);
            json.put("package", Config.packageName);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            // A null execInfo leaves out the extra key entirely, rather than writing an empty
            // object.
            if (execInfo != null) json.put("extra", new JSONObject(execInfo));
            json.put("transactions", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject createJson() {
        return createBasePayload();
    }

    public Object buildPayload() {
        return createBasePayload();
    }
}
