/*
 * Reads a stored string for the page's key parameter through PrefsUtil, using a CacheItem built
 * from that key, and answers success with it.
 */
package app.jsbridge.handlers;

import android.content.Context;

import com.dravano.platform.jsondata.Result;

import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.util.ParamUtils;
import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings({"unused"})
public class StorageGetHandler implements JsApiHandler {

    @Override
    public void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback) {
        // 获取存储的key
        String key = ParamUtils.getParam(params, "key");
        // 获取存储的value
        String value = PrefsUtil.getValue(CacheItem.forKey(key));
        // Success is sent even when nothing is stored under the key, so the page must check the
        // returned data itself.
        callback.respond(Result.success(value));
    }
}
