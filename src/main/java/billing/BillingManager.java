/*
 * Wraps a Play BillingClient in a lazily created singleton that connects on construction, retries
 * lost connections with a doubling delay, looks up in-app sku details, runs purchases and then
 * reports and consumes them. A purchase runs pay → querySkuDetails (served from skuDetailsCache or
 * an async query) → launchPurchaseFlow → onPurchasesUpdated → processPurchases. In
 * processPurchases, unacknowledged purchases are first sent to the server through apiService and
 * then consumed; acknowledged ones are consumed directly. The shared payAction field marks the
 * running request and goes into analytics events and errors. Each notify method resets it to 0
 * after informing the BillingCallback listeners.
 */
package billing;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.NullResult;
import com.weltalia.one.model.order.OrderInfo;

import analytics.Analytics;
import app.api.ApiService;
import app.data.ApiDataSource;
import manager.AccountManager;
import manager.AppManager;
import app.service.ApiServiceImpl;
import app.util.JsonUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;
import network.ApiClient;
import network.BaseObserver;
import network.RxSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the client's purchase listener and as its connection and sku-detail callback, so every
 * billing result comes back into this one object.
 */
public class BillingManager implements BillingClientStateListener, SkuDetailsResponseListener, PurchasesUpdatedListener {
    public static BillingManager instance;
    public static final String TAG = "b";
    
    /**
     * Created in buildClient; each query first checks isReady and reports error -101 when the
     * client is not connected.
     */
    public BillingClient billingClient;
    /**
     * Set false after a consume succeeds, and true when consuming or the server report fails;
     * exposed through isPayInProgress.
     */
    public boolean payInProgress = false;
    /**
     * Set by pay and cleared by reset; launchPurchaseFlow shows the billing UI on it.
     */
    public Activity activity;
    /**
     * The userId given to pay, passed on as the profile id of the billing flow params.
     */
    public String extraInfo;
    /**
     * Keyed by sku id and filled only by onSkuDetailsResponse for non-pay queries; querySkuDetails
     * reads it to skip the network.
     */
    public Map<String, SkuDetails> skuDetailsCache = new LinkedHashMap<>();
    public List<BillingCallback> listeners = new ArrayList<>();
    //0 初始化、1 查询支付商品、2 商品支付
    public int payAction = 0;
    public ApiDataSource userService;
    public ApiService apiService;
    /**
     * Delay before the next reconnection attempt; starts at 1 s and doubles per retry, up to 15
     * minutes.
     */
    public long retryDelayMs = 1000;
    public final Handler handler;
    
    /**
     * The handler is assigned before buildClient, so retryConnection can post through it once
     * connection callbacks arrive.
     */
    public BillingManager() {
        this.handler = BaseApplication.getMainHandler();
        buildClient();
        userService = ApiClient.getInstance().createService(ApiDataSource.class);
        apiService = ApiServiceImpl.getInstance(userService);
    }
    
    /**
     * Creates the instance on first use; onDestroy can set it back to null, so a later call builds
     * a new client.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }
    
    /**
     * Reconnecting leads to onBillingSetupFinished or onBillingServiceDisconnected again, so a
     * failed attempt schedules the next retry from there.
     */
    public Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            billingClient.startConnection(BillingManager.this);
        }
    };
    
    public void buildClient() {
        Logger2.info(TAG, "-->BillingClient: build client...");
        // Pending purchases are enabled, and this object receives every purchase update from the
        // billing flow.
        billingClient = BillingClient.newBuilder(BaseApplication.getInstance())
                .setListener(BillingManager.this)
                .enablePendingPurchases()
                .build();
        
        startConnection();
    }
    
    public void reset() {
        payAction = 0;
        activity = null;
        extraInfo = null;
    }
    
    public void startConnection() {
        // Skips the call when already connected, so repeated calls do not restart a working
        // connection.
        if (!billingClient.isReady()) {
            Logger2.info(TAG, "-->BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }
    
    /**
     * Reads the owned in-app purchases synchronously from the client and hands them to
     * processPurchases; action only goes into the start event, while errors carry payAction.
     */
    public void queryPurchases(int action) {
        if (billingClient == null || !billingClient.isReady()) {
            Logger2.error(TAG, "-->BillingClient：queryPurchases is not ready");
            trackEvent("E00634", String.valueOf(payAction));
            notifyError(-101, "queryPurchases is not ready", payAction);
            return;
        }
        Logger2.info(TAG, "-->BillingClient：queryPurchases start...");
        trackEvent("E00632", String.valueOf(action));
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A null result is dropped without notifying listeners.
        if (null != purchasesResult) {
            int code = purchasesResult.getResponseCode();
            String msg = purchasesResult.getBillingResult().getDebugMessage();
            Logger2.info(TAG, "-->BillingClient：queryPurchases code:" + code + ", msg:" + msg);
            trackEvent("E00633", JsonUtils.toJson(buildParams(code, msg, payAction)));
            if (code == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchasesResult.getPurchasesList());
            } else {
                notifyError(code, msg, payAction);
            }
        }
    }
    
    /**
     * Answers from skuDetailsCache when every requested sku is cached; otherwise it asks the
     * client asynchronously and continues in onSkuDetailsResponse.
     */
    public void querySkuDetails(List<String> skus, int action) {
        this.payAction = action;
        if (ObjectUtils.isNotEmpty(skuDetailsCache)) {
            List<SkuDetails> skuDetails = new ArrayList<>();
            for (String s : skus) {
                for (String key : skuDetailsCache.keySet()) {
                    if (s.equals(key)) {
                        skuDetails.add(skuDetailsCache.get(key));
                        break;
                    }
                }
            }
            // Example: skus [a, b] with only a cached gives one match, and 1 ≠ 2, so the code
            // falls through to the network query; a duplicate list such as [a, a] matches twice
            // and counts as complete.
            if (skus.size() == skuDetails.size()) {
                trackEvent("E00624", String.valueOf(payAction));
                // With action 0, a complete cache hit only tracks the event; action 1 returns the
                // details to listeners, and action 2 buys the first requested sku.
                if (payAction == 1) {
                    List<OrderInfo> list = new ArrayList<>();
                    for (SkuDetails skuDetail : skuDetails) {
                        list.add(JsonUtils.fromJson(skuDetail.getOriginalJson(), OrderInfo.class));
                    }
                    Logger2.info(TAG, "-->BillingClient：querySkuDetails get from cache");
                    notifySkuDetails(list);
                } else if (payAction == 2) {
                    Logger2.info(TAG, "-->BillingClient：querySkuDetails pay get from cache");
                    launchPurchaseFlow(skuDetailsCache.get(skus.get(0)), extraInfo);
                }
                return;
            }
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skus).build();
        // When not connected, it starts a connection and reports error -101 at once; the caller
        // has to request again after setup.
        if (!billingClient.isReady()) {
            startConnection();
            trackEvent("E00634", String.valueOf(payAction));
            notifyError(-101, "querySkuDetailsAsync not ready", payAction);
        } else {
            trackEvent("E00622", null);
            Logger2.info(TAG, "-->BillingClient：querySkuDetailsAsync start...");
            billingClient.querySkuDetailsAsync(params, this);
        }
    }
    
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        Logger2.info(TAG, "-->BillingClient: onBillingSetupFinished code:" + code + ", msg:" + msg);
        trackEvent("E00621", JsonUtils.toJson(buildParams(code, msg, payAction)));
        if (code == BillingClient.BillingResponseCode.OK) {
            if (payAction == 0) {
                String skuIds = AppManager.getInstance().getAppInfo().getInitConfig().getSkuId();
                List<String> skus = null;
                if (StringUtils.isNotEmpty(skuIds)) {
                    // The config holds a JSON array of sku ids; an empty or missing value skips
                    // the preload.
                    skus = JsonUtils.fromJson(skuIds, List.class);
                }
                if (ObjectUtils.isNotEmpty(skus)) {
                    Logger2.info(TAG, "-->BillingClient：onBillingSetupFinished start query skus：" + skuIds);
                    querySkuDetails(skus, 0);
                }
            }
            queryPurchases(0);
        } else {
            retryConnection();
        }
    }
    
    @Override
    public void onBillingServiceDisconnected() {
        Logger2.info(TAG, "-->BillingClient: onBillingServiceDisconnected...");
        trackEvent("E00620", JsonUtils.toJson(buildParams(-102, "onBillingServiceDisconnected", payAction)));
        retryConnection();
    }
    
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        Logger2.info(TAG, "-->BillingClient: onPurchasesUpdated code:" + code + ", msg:" + msg);
        trackEvent("E00626", JsonUtils.toJson(buildParams(code, msg, payAction)));
        if (code == BillingClient.BillingResponseCode.OK) {
            if (purchases == null) {
                notifyError(code, "purchase list is null", 2);
            } else {
                processPurchases(purchases);
            }
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Item already owned? Query and initiate consumption process.
            queryPurchases(1);
        } else {
            //USER_CANCELED
            //ERROR
            notifyError(code, msg, 2);
        }
    }
    
    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        int code = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        Logger2.info(TAG, "-->BillingClient: onSkuDetailsResponse code:" + code + ", msg:" + msg);
        trackEvent("E00623", JsonUtils.toJson(buildParams(code, msg, payAction)));
        if (code == BillingClient.BillingResponseCode.OK) {
            if (null == skuDetailsList) {
                Logger2.error(TAG, "-->BillingClient： onSkuDetailsResponse sku list is null");
                notifyError(code, "skus details is null", 1);
            } else {
                if (payAction == 2) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        launchPurchaseFlow(skuDetails, extraInfo);
                        break;
                    }
                } else {
                    List<OrderInfo> list = new ArrayList<>();
                    //Process the result.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        //put to cache
                        skuDetailsCache.put(skuDetails.getSku(), skuDetails);
                        list.add(JsonUtils.fromJson(skuDetails.getOriginalJson(), OrderInfo.class));
                    }
                    notifySkuDetails(list);
                    Logger2.info(TAG, "-->BillingClient： onSkuDetailsResponse sku keys:" + skuDetailsCache.keySet());
                }
            }
        } else {
            notifyError(code, msg, payAction);
        }
    }
    
    /**
     * Needs a ready client and non-empty sku details, each failure reported with its own code
     * (-101, -103). The account id comes from the logged-in user and is what ackPurchase later
     * reads back from the purchase. The returned result is only logged, because the purchase
     * outcome arrives in onPurchasesUpdated.
     */
    public final void launchPurchaseFlow(SkuDetails mSkuDetails, String userId) {
        if (!billingClient.isReady()) {
            trackEvent("E00634", String.valueOf(payAction));
            notifyError(-101, "pay is not ready", payAction);
            return;
        }
        if (ObjectUtils.isEmpty(mSkuDetails)) {
            trackEvent("E00634", JsonUtils.toJson(buildParams(-103, "sku not found", payAction)));
            notifyError(-103, "sku not found, Please try again", payAction);
            return;
        }
        Logger2.info(TAG, "-->BillingClient：pay start...");
        trackEvent("E00625", null);
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(mSkuDetails)
                .setObfuscatedAccountId(AccountManager.getInstance().getUserInfo().getUserId())
                .setObfuscatedProfileId(userId).build();
        BillingResult responseCode = billingClient.launchBillingFlow(activity, params);
        Logger2.info(TAG, "-->BillingClient：launchBillingFlow code:" + responseCode.getResponseCode() + ", msg:" + responseCode.getDebugMessage());
    }
    
    /**
     * Empty or null lists are only logged. Each purchase is handled on its own, so with three
     * purchases a success or error notification can be sent three times.
     */
    public final void processPurchases(List<Purchase> purchases) {
        if (ObjectUtils.isEmpty(purchases)) {
            Logger2.error(TAG, "-->BillingClient：processPurchases: with no purchases");
            return;
        }
        Logger2.info(TAG, "-->BillingClient: processPurchases: " + purchases.size() + " purchase(s)");
        logAcknowledgementStatus(purchases);
        for (Purchase purchase : purchases) {
            if (purchase.isAcknowledged()) {
                consumePurchase(purchase.getPurchaseToken());
            } else {
                ackPurchase(purchase);
            }
        }
    }
    
    /**
     * Counts purchases by acknowledgement for the log only; for example, two acknowledged and one
     * new logs acknowledged=2, unacknowledged=1.
     */
    public final void logAcknowledgementStatus(List<Purchase> purchases) {
        int acknowledgedCounter = 0;
        int unacknowledgedCounter = 0;
        for (Purchase p : purchases) {
            if (p.isAcknowledged()) {
                acknowledgedCounter++;
            } else {
                unacknowledgedCounter++;
            }
        }
        Logger2.info(TAG, "-->BillingClient：logAcknowledgementStatus acknowledged=" + acknowledgedCounter + ", unacknowledged=" + unacknowledgedCounter);
    }
    
    public void consumePurchase(String purchaseToken) {
        Logger2.info(TAG, "-->BillingClient: consumeAsync start...");
        trackEvent("E00630", null);
        //Consuming an item allows it to be purchased again.
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken).build();
        // An OK result clears payInProgress and notifies success; any other result code sets it
        // and reports the error with the current payAction.
        billingClient.consumeAsync(params, (billingResult, outToken) -> {
            int code = billingResult.getResponseCode();
            String msg = billingResult.getDebugMessage();
            Logger2.info(TAG, "-->BillingClient: consumeAsync code:" + code + ", msg:" + msg);
            trackEvent("E00631", JsonUtils.toJson(buildParams(code, msg, payAction)));
            if (code == BillingClient.BillingResponseCode.OK) {
                setPayInProgress(false);
                notifyPaySuccess();
            } else {
                setPayInProgress(true);
                notifyError(code, msg, payAction);
            }
        });
    }
    
    /**
     * Reports the order id and the purchase's stored account id to the server through
     * apiService.updatePassword, and consumes only on success. A failed report leaves the purchase
     * unconsumed, so it is returned again by the next queryPurchases.
     */
    public void ackPurchase(Purchase purchase) {
        Logger2.info(TAG, "-->BillingClient: ackServer start...");
        trackEvent("E00627", null);
        final String purchaseToken = purchase.getPurchaseToken();
        final String orderId = purchase.getOrderId();
        String accountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        apiService.updatePassword(orderId, accountId).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<NullResult>() {
            @Override
            public void onFailure(int code, String msg) {
                Logger2.error(TAG, "-->BillingClient: ackServer onFailure: code=" + code + ",msg=" + msg);
                trackEvent("E00629", JsonUtils.toJson(buildParams(code, msg, payAction)));
                notifyError(code, msg, payAction);
                setPayInProgress(true);
            }
            
            @Override
            public void onSuccess(NullResult data) {
                Logger2.info(TAG, "-->BillingClient: ackServer onSuccess!!!");
                trackEvent("E00628", null);
                //Consuming an item allows it to be purchased again.
                consumePurchase(purchaseToken);
            }
        });
    }
    
    public boolean isPayInProgress() {
        return payInProgress;
    }
    
    public void setPayInProgress(boolean payInProgress) {
        this.payInProgress = payInProgress;
    }
    
    /**
     * Posts the reconnect with the current delay, then doubles it, capped at 15 × 60 × 1000 =
     * 900000 ms. Starting at 1000 ms, the waits go 1 s, 2 s, 4 s and so on; after ten doublings
     * 1024000 exceeds the cap, so each later retry waits 15 minutes. The logged value is the delay
     * for the next retry.
     */
    public void retryConnection() {
        handler.postDelayed(retryTask, retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000L);
        Logger2.error(TAG, "-->BillingClient：retryBillingServiceConnectionWithExponentialBackoff retry time:" + retryDelayMs);
    }
    
    /**
     * Always clears the request state. The cache, listeners, pending retry, connection and
     * singleton are released only when the client is ready; otherwise they stay.
     */
    public void onDestroy() {
        reset();
        Logger2.info(TAG, "-->BillingClient ON_DESTROY");
        if (null != billingClient && billingClient.isReady()) {
            skuDetailsCache.clear();
            listeners.clear();
            handler.removeCallbacks(retryTask);
            billingClient.endConnection();
            instance = null;
            payInProgress = false;
        }
    }
    
    public void trackEvent(String eventId, String params) {
        Analytics.getInstance().track(eventId, "click", params);
    }
    
    /**
     * A LinkedHashMap keeps the keys in code, msg, action order when serialised for analytics.
     */
    public LinkedHashMap<String, Object> buildParams(int code, String msg, int action) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("msg", msg);
        params.put("action", action);
        return params;
    }
    
    /**
     * Entry point for buying one sku: stores the activity and userId for launchPurchaseFlow, then
     * runs the sku lookup with action 2.
     */
    public void pay(Activity activity, String sku, String userId) {
        this.activity = activity;
        extraInfo = userId;
        payAction = 2;
        List<String> skus = new ArrayList<>();
        skus.add(sku);
        querySkuDetails(skus, payAction);
    }
    
    /**
     * Listeners stay until removeCallback or onDestroy; adding the same one twice makes it called
     * twice.
     */
    public void addCallback(BillingCallback callback) {
        listeners.add(callback);
    }
    
    public void removeCallback(BillingCallback callback) {
        listeners.remove(callback);
    }
    
    /**
     * With no listener registered, the result is dropped. An exception from one listener is logged
     * and skips the listeners after it. In every case payAction returns to 0, ending the current
     * request.
     */
    public void notifyPaySuccess() {
        Logger2.info(TAG, "-->BillingClient： onPaySuccessCallback!!!");
        if (listeners.size() == 0) {
            payAction = 0;
            return;
        }
        try {
            for (BillingCallback listener : listeners) {
                listener.onPaySuccess();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "-->BillingClient：onPaySuccessCallback Exception " + e.getMessage());
        }
        payAction = 0;
    }
    
    /**
     * Listeners receive the action argument; payAction is reset the same way as in
     * notifyPaySuccess.
     */
    public void notifyError(int code, String msg, int action) {
        Logger2.error(TAG, "-->BillingClient：onError code：" + code + ", msg:" + msg + ", action:" + payAction);
        if (listeners.size() == 0) {
            payAction = 0;
            return;
        }
        try {
            for (BillingCallback listener : listeners) {
                listener.onError(code, msg, action);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "-->BillingClient：onError Exception " + e.getMessage());
        }
        payAction = 0;
    }
    
    /**
     * Same dispatch rules as notifyPaySuccess, delivering the parsed OrderInfo list.
     */
    public void notifySkuDetails(List<OrderInfo> list) {
        Logger2.info(TAG, "-->BillingClient： onSkuDetailsCallback!!!");
        if (listeners.size() == 0) {
            payAction = 0;
            return;
        }
        try {
            for (BillingCallback listener : listeners) {
                listener.onSkuDetails(list);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "-->BillingClient：onSkuDetailsCallback Exception " + e.getMessage());
        }
        payAction = 0;
    }
}
