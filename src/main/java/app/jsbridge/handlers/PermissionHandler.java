/*
 * Requests a runtime permission chosen by the scope parameter and reports the outcome to the web
 * page. Only the scope "record" on a FragmentActivity is acted on: it asks for RECORD_AUDIO and
 * answers asynchronously through the static result methods. Every other case answers at once with
 * a success whose data names this class.
 */
package app.jsbridge.handlers;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dravano.platform.jsondata.Result;

import app.util.ParamUtils;
import permission.PermissionRequest;
import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("unused")
public class PermissionHandler implements JsApiHandler {

    @Override
    public void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback) {
        String scope = ParamUtils.getParam(params, "scope");
        // 判断是要获取什么权限
        if (context instanceof FragmentActivity) {
            PermissionRequest permissionRequest = new PermissionRequest((FragmentActivity) context);
            // The constant is compared first, so a missing or null scope simply falls through to
            // the default response.
            if ("record".equals(scope)) {
                // 录制音频
                permissionRequest
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(
                                permission -> onPermissionResult(callback, permission),
                                throwable -> onPermissionError(callback, throwable)
                        );
                return;
            }
        }
        // Unsupported scopes and contexts still get a success. For example, a scope of camera
        // yields the text "response in class app.jsbridge.handlers.PermissionHandler".
        callback.respond(Result.success("response in " + PermissionHandler.class));
    }

    /**
     * A grant answers success with null data. A denial answers with code 1001, which keeps a
     * denial apart from a request error.
     */
    public static void onPermissionResult(JsCallback callback, Boolean granted) {
        if (granted) {
            callback.respond(Result.success(null));
        } else {
            callback.respond(new Result<String>("1001"));
        }
    }

    /**
     * A failure of the permission request itself answers with code 1000; the throwable is not
     * passed on.
     */
    public static void onPermissionError(JsCallback callback, Throwable throwable) {
        callback.respond(new Result<String>("1000"));
    }
}
