/*
 * Bridge handler that closes the hosting screen by finishing it when the call's context is an
 * Activity. Other contexts are ignored, and the callback is never answered.
 */
package app.jsbridge.handlers;

import android.app.Activity;
import android.content.Context;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;

import java.io.Serializable;
import java.util.Map;

public class CloseActivityHandler implements JsApiHandler {

    @Override
    public void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback) {
        // 关闭Activity
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
