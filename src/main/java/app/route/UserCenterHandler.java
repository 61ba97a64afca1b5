/*
 * Opens FsUserCenterActivity, passing the userId parameter through unchanged as the "userId"
 * extra. The JS callback is never answered.
 */
package app.route;

import android.content.Context;
import android.content.Intent;

import com.weltalia.one.fsbiz.user.FsUserCenterActivity;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import app.util.ParamUtils;

import java.io.Serializable;
import java.util.Map;

public class UserCenterHandler implements JsApiHandler {
    @Override
    public void handle(Context context, String action, Map<String, Serializable> params, JsCallback callback) {
        String userId = ParamUtils.getString(params, "userId");
        Intent intent = new Intent(context, FsUserCenterActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
