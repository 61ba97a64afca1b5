/*
 * Fetches Play product details for a comma-separated skuList and returns them to the page. handle
 * registers with BillingManager and calls querySkuDetails. Each of the three callbacks answers the
 * stored JsCallback and unregisters. Unlike the Google pay handler, only onPaySuccess here also
 * resets the manager.
 */
package app.route;

import android.content.Context;

import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.jsondata.Result;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.order.OrderInfo;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import app.util.ParamUtils;
import app.util.StringUtils;
import billing.BillingCallback;
import billing.BillingManager;
import ui.common.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SkuPayHandler implements JsApiHandler, BillingCallback {
    public JsCallback callback;
    public Context context;

    @Override
    public void onSkuDetails(List<OrderInfo> list) {
        callback.respond(Result.success(list));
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
        BillingManager.getInstance().removeCallback(this);
    }

    /**
     * An empty skuList is answered with code 1000 before any state is stored or billing is
     * touched.
     */
    @Override
    public void handle(Context context, String action, Map<String, Serializable> params, JsCallback callback) {
        String skuList = ParamUtils.getString(params, "skuList");
        if (StringUtils.isEmpty(skuList)) {
            callback.respond(new Result("1000"));
            return;
        }
        this.context = context;
        this.callback = callback;
        if (context instanceof H5Activity) {
            ((H5Activity) context).getViewModel();
        }
        List<String> skuIdList = new ArrayList<>();
        // String.split keeps surrounding spaces and drops trailing empty pieces: "a, b," yields
        // "a" and " b".
        String[] ids = skuList.split(",");
        for (String id : ids) {
            skuIdList.add(id);
        }
        // Registering before the query ensures this instance receives onSkuDetails or onError.
        BillingManager.getInstance().addCallback(this);
        BillingManager.getInstance().querySkuDetails(skuIdList, 1);
    }
}
