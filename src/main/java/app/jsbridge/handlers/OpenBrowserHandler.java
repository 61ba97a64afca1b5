/*
 * Opens the url parameter in another app through an ACTION_VIEW intent. The callback is never
 * answered, whether the launch works or fails.
 */
package app.jsbridge.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.ParamUtils;
import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import ui.common.CommonUtils;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings({"unused"})
public class OpenBrowserHandler implements JsApiHandler {

    @Override
    public void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback) {
        try {
            String url = ParamUtils.getParam(params, "url");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Throwable ignore) {
            // Any failure, such as no app accepting the intent or a null url making Uri.parse
            // throw, ends in a throttled toast instead of a crash.
            CommonUtils.showToastThrottled("browser not found");
        }
    }
}
