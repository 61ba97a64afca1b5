// Stand-in for Play Billing 4's BillingClient (billing library left out of the build): a store that lists any product asked for and answers every purchase unpaid (USER_CANCELED); only a test's call to markNextPurchasePaidForTest makes one paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static final Set<String> paidForTest = new HashSet<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final Map<String, String> paidSkus = new HashMap<>();
    private static int orders;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next purchase flow for this sku completes paid instead of cancelled. */
    public static void markNextPurchasePaidForTest(String sku) {
        synchronized (owned) {
            paidForTest.add(sku);
        }
    }

    /** The sku of the purchase with this order id that a purchase flow completed paid, else null (the server's check). */
    public static String paidSku(String orderId) {
        synchronized (owned) {
            return paidSkus.get(orderId);
        }
    }

    /**
     * The context is ignored, and build() checks neither for a listener nor for
     * enablePendingPurchases. The library's build() throws an exception when either one is
     * missing.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always succeeds here and is posted to the main looper, and
     * onBillingServiceDisconnected is never called. The library can report other codes.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
        }
        synchronized (owned) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<>(owned));
        }
    }

    /**
     * This stub has no ready check, while the library answers SERVICE_DISCONNECTED when the client
     * is not ready. Any sku asked for is listed, with only productId and type in its JSON.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        BillingResult billingResult = result(BillingResponseCode.OK, "");
        try {
            for (String sku : params.skus) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.type).toString()));
            }
        } catch (Exception e) {
            billingResult = result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage());
        }
        BillingResult answer = billingResult;
        main.post(() -> responseListener.onSkuDetailsResponse(answer, answer.getResponseCode() == BillingResponseCode.OK ? details : null));
    }

    /**
     * This also skips the ready check that the library makes. The activity is ignored and no
     * purchase screen is shown.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "SKU details can't be null.");
        }
        String sku = params.skuDetails.getSku();
        BillingResult flowResult;
        List<Purchase> purchases = null;
        synchronized (owned) {
            boolean isOwned = false;
            for (Purchase p : owned) {
                isOwned |= p.sku.equals(sku);
            }
            if (isOwned) {
                flowResult = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (paidForTest.remove(sku)) {
                Purchase purchase = new Purchase(sku, "GPA.0000-" + (++orders), UUID.randomUUID().toString(),
                        new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId));
                owned.add(purchase);
                paidSkus.put(purchase.getOrderId(), sku);
                purchases = new ArrayList<>();
                purchases.add(purchase);
                flowResult = result(BillingResponseCode.OK, "");
            } else {
                flowResult = result(BillingResponseCode.USER_CANCELED, "User canceled.");
            }
        }
        List<Purchase> updated = purchases;
        main.post(() -> listener.onPurchasesUpdated(flowResult, updated));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean removed = false;
        synchronized (owned) {
            for (int i = 0; i < owned.size() && !removed; i++) {
                if (owned.get(i).getPurchaseToken().equals(params.purchaseToken)) {
                    owned.remove(i);
                    removed = true;
                }
            }
        }
        BillingResult consumeResult = removed ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        main.post(() -> consumeListener.onConsumeResponse(consumeResult, params.purchaseToken));
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
