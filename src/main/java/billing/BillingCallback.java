/*
 * Contract BillingManager uses to report results to listeners: payment success, errors with code,
 * message and action, and sku detail lists as OrderInfo.
 */
package billing;

import com.weltalia.one.model.order.OrderInfo;

import java.util.List;

public interface BillingCallback {
    void onPaySuccess();
    
    void onError(int code, String error, int action);
    
    void onSkuDetails(List<OrderInfo> list);
}
