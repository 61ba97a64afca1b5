/*
 * Opens FsMainActivity with the "tab" extra set to "im". Parameters are ignored and the JS
 * callback is never answered.
 */
package app.route;

import android.content.Context;
import android.content.Intent;

import com.weltalia.one.fsbiz.main.FsMainActivity;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;

import java.io.Serializable;
import java.util.Map;

public class ImTabHandler implements JsApiHandler {
    @Override
    public void handle(Context context, String action, Map<String, Serializable> params, JsCallback callback) {
        Intent intent = new Intent(context, FsMainActivity.class);
        intent.putExtra("tab", "im");
        context.startActivity(intent);
    }
}
