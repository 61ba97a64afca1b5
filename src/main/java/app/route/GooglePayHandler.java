/*
 * Starts a Google Play purchase from a page call and relays the billing outcome. handle answers a
 * bare code 1000 unless payType is "google" and the params string parses into a PayInfo. It then
 * registers with the BillingManager singleton and calls pay with the sku and order ID. Whichever
 * of the three callbacks fires answers the stored JsCallback, resets the manager and unregisters,
 * so a listener never outlives its reply.
 */
package app.route;

import android.content.Context;

import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.jsondata.Result;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.order.OrderInfo;
import com.weltalia.one.model.order.PayInfo;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import app.util.JsonUtils;
import app.util.ObjectUtils;
import app.util.ParamUtils;
import app.util.StringUtils;
import billing.BillingCallback;
import billing.BillingManager;
import ui.common.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GooglePayHandler implements JsApiHandler, BillingCallback {
    public JsCallback callback;
    public Context context;

    @Override
    public void onSkuDetails(List<OrderInfo> list) {
        callback.respond(Result.success(list));
        BillingManager.getInstance().reset();
        BillingManager.getInstance().removeCallback(this);
    }

    @Override
    public void onPaySuccess() {
        CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_pay_success));
        callback.respond(Result.success("success"));
        BillingManager.getInstance().reset();
        BillingManager.getInstance().removeCallback(this);

    }

    @Override
    public void onError(int responseCode, String msg, int billingErrorCode) {
        callback.respond(Result.failStr(String.valueOf(responseCode), msg));
        BillingManager.getInstance().reset();
        BillingManager.getInstance().removeCallback(this);
    }

    /**
     * callback and context are stored only after the payType check, so an early reply uses the
     * argument, not the field.
     */
    @Override
    public void handle(Context context, String action, Map<String, Serializable> params, JsCallback callback) {
        String payType = ParamUtils.getString(params, "payType");
        if (!"google".equals(payType)) {
            callback.respond(new Result("1000"));
            return;
        }
        this.context = context;
        this.callback = callback;
        if (context instanceof H5Activity) {
            ((H5Activity) context).getViewModel();
        }
        String paramStr = ParamUtils.getString(params, "params");
        if (StringUtils.isEmpty(paramStr)) {
            callback.respond(new Result("1000"));
            return;
        }
        // A null or empty parse result is rejected with code 1000 before any billing call is made.
        PayInfo pi = JsonUtils.fromJson(paramStr, PayInfo.class);
        if (ObjectUtils.isEmpty(pi)) {
            callback.respond(new Result("1000"));
            return;
        }
        // Registering before pay ensures this instance is listening when results arrive. The cast
        // requires the context to be an H5Activity.
        BillingManager.getInstance().addCallback(this);
        BillingManager.getInstance().pay((H5Activity) context, pi.getSku(), pi.getOrderID());
    }
}
