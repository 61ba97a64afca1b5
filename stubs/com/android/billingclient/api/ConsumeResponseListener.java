// Stand-in for Play Billing 4's ConsumeResponseListener (billing library left out of the build).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
