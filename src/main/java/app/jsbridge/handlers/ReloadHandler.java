/*
 * Stores a reload type in a result intent under the extra markUpdateType and hands it to the
 * hosting BaseActivity's mergeResultIntent. The callback is never answered, and other contexts are
 * ignored.
 */
package app.jsbridge.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravano.platform.base.BaseActivity;

import app.util.ParamUtils;
import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("unused")
public class ReloadHandler implements JsApiHandler {

    @Override
    public void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback) {
        String type = ParamUtils.getParam(params, "type");
        // An absent or empty type falls back to reloadUrl, so the extra always carries a value
        // when the context is a BaseActivity.
        if (TextUtils.isEmpty(type)) type = "reloadUrl";
        if (context instanceof BaseActivity) {
            Intent intent = new Intent();
            intent.putExtra("markUpdateType", type);
            ((BaseActivity<?, ?>)context).mergeResultIntent(intent);
        }
    }
}
