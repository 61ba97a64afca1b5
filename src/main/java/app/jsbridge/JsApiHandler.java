package app.jsbridge;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

/** Serves one named JS call or push route. */
public interface JsApiHandler {
    void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback);
}
