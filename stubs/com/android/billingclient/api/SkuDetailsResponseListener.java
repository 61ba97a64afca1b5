// Stand-in for Play Billing 4's SkuDetailsResponseListener (billing library left out of the build).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
