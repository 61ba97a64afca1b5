/*
 * Opens the chat screen for the user given by the toUserId parameter. The JS callback is never
 * answered.
 */
package app.route;

import android.content.Context;

import com.weltalia.one.fsbiz.chat.FsChatActivity;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import app.util.ParamUtils;

import java.io.Serializable;
import java.util.Map;

public class ChatRouteHandler implements JsApiHandler {
    @Override
    public void handle(Context context, String action, Map<String, Serializable> params, JsCallback callback) {
        String toUserId = ParamUtils.getString(params, "toUserId");
        FsChatActivity.start(context, toUserId);
    }
}
