/*
 * Posts the pcode parameter string on the RxBus singleton for its subscribers. Nothing is opened
 * and the page gets no reply.
 */
package app.route;

import android.content.Context;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import bus.RxBus;
import app.util.ParamUtils;

import java.io.Serializable;
import java.util.Map;

public class ProductCodeHandler implements JsApiHandler {

    @Override
    public void handle(Context context, String action, Map<String, Serializable> params, JsCallback callback) {
        String pCode = ParamUtils.getString(params, "pcode");
        RxBus.getInstance().post(pCode);
    }
}
