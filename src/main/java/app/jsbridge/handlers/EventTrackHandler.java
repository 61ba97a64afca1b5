/*
 * Forwards an analytics event from the web page. The event name, type and parameters are read from
 * the call's params and passed to the shared Analytics instance; the callback is never answered.
 */
package app.jsbridge.handlers;

import android.content.Context;
import android.text.TextUtils;

import app.util.ParamUtils;
import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import analytics.Analytics;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings({"unused"})
public class EventTrackHandler implements JsApiHandler {

    @Override
    public void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback) {
        // 埋点的事件名
        String eventName = ParamUtils.getParam(params, "event");
        // 埋点的事件类型
        String eventType = ParamUtils.getParam(params, "type");
        // 埋点的事件参数
        String eventParams = ParamUtils.getParam(params, "params");
        // All three values must be non-empty; if any is missing, the event is dropped silently and
        // the caller gets no response.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventParams)) {
            return;
        }
        Analytics.getInstance().track(eventName, eventType, eventParams);
    }
}
