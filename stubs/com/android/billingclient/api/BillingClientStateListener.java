// Stand-in for Play Billing 4's BillingClientStateListener (billing library left out of the build).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
