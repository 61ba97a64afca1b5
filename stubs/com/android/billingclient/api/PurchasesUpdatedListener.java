// Stand-in for Play Billing 4's PurchasesUpdatedListener (billing library left out of the build).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
