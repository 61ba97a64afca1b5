/*
 * Drives payment calls from a web page through the JavaScript bridge to the billing manager and
 * checks both the answer the page gets and what the test backend saw. Every test starts with a
 * signed-in visitor whose user id filters the backend's recorded requests. The helpers poll the
 * main looper, filter the backend's "updatePassword" requests and match callback scripts by id and
 * code. One test covers requests that cannot be paid; the other covers listing products, a
 * cancelled purchase and a paid one through to credit, consumption and the balance.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.dravano.platform.h5.H5Activity;
import com.google.gson.JsonObject;
import com.weltalia.one.fsbiz.main.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.repository.AppRepository;
import billing.BillingManager;
import bridge.JsBridge;
import browser.BrowserLauncher;
import network.ApiClient;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class PayFromPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String userId;

    @Before
    public void signIn() {
        // A fresh visitor per test, so the counts filtered by this id are not mixed with other
        // tests' requests.
        userId = SignedIn.signInVisitor();
    }

    /**
     * Polls up to 200 rounds of 25 ms (about 5 s), idling the main looper each round, and returns
     * without failing if the condition never holds.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<JsonObject> acks(String userId) {
        // The backend's "updatePassword" requests, kept only when their userId matches, so that
        // counts before and after a purchase can be compared.
        List<JsonObject> acks = BackendServer.start().backend.received("updatePassword");
        acks.removeIf(ack -> !userId.equals(ack.get("userId").getAsString()));
        return acks;
    }

    static boolean answered(ShadowWebView web, String id, String code) {
        // String.valueOf turns a missing script into "null", so the check is false instead of
        // throwing.
        String js = String.valueOf(web.getLastEvaluatedJavascript());
        // The code sits inside an escaped JSON string, hence the backslash-quoted pattern; both
        // the id and the code must match.
        return js.contains("onCallback(\"" + id + "\"") && js.contains("\\\"code\\\":\\\"" + code + "\\\"");
    }

    private ShadowWebView openPayPage() {
        // Opens the page through the launcher and builds the activity from the intent it started,
        // so the page starts as it does in the app.
        BrowserLauncher.open(app, ApiClient.baseUrl + "h5/vip", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return shadowOf(Robolectric.buildActivity(H5Activity.class, intent).setup().get().binding.webView);
    }

    @Test
    public void requestsThatCannotBePaidAreAnswered1000AndStartNoPurchase() {
        BillingManager manager = BillingManager.getInstance();
        // Lets main-thread work queued by getInstance run before the page opens.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = openPayPage();
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(JsBridge.NAME);
        String order = Uri.encode("{\"sku\":\"coins_100\",\"orderID\":\"H5-3\"}");
        // A PayPal pay type, a Google pay type without params, and an empty SKU list, each
        // expected to be answered with 1000.
        String[] calls = {"googlePay?payType=paypal&params=" + order, "googlePay?payType=google", "skuPay?skuList="};
        for (int i = 0; i < calls.length; i++) {
            bridge.invoke("weltalia://app/" + calls[i], "c" + i);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(web.getLastEvaluatedJavascript(), answered(web, "c" + i, "1000"));
        }
        // No listener registered and payAction still 0 show that none of the calls started a
        // purchase.
        assertTrue(manager.listeners.isEmpty());
        assertEquals(0, manager.payAction);
    }

    static double balance() {
        return AppRepository.getInstance().getBalance().blockingFirst().getData().getUserBalance();
    }

    @Test
    public void thePageListsThePreloadedSkusAndAPaidPurchaseIsAcknowledgedCreditedConsumedAndAnnounced() throws Exception {
        // Records the ack count and the balance before buying, because the backend keeps its state
        // between tests.
        int acked = acks(userId).size();
        double before = balance();
        BillingManager manager = BillingManager.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the cache is expected to hold exactly coins_100 and coins_500, in that
        // order.
        assertEquals(Arrays.asList("coins_100", "coins_500"), Arrays.asList(manager.skuDetailsCache.keySet().toArray()));

        ShadowWebView web = openPayPage();
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(JsBridge.NAME);

        bridge.invoke("weltalia://app/skuPay?skuList=coins_100,coins_500", "1");
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, answered(web, "1", "200") && js.contains("coins_100") && js.contains("coins_500"));

        String unpaid = Uri.encode("{\"sku\":\"coins_100\",\"orderID\":\"H5-1\"}");
        bridge.invoke("weltalia://app/googlePay?payType=google&params=" + unpaid, "2");
        until(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("onCallback(\"2\""));
        // A purchase not marked paid is expected to be answered with the USER_CANCELED response
        // code.
        assertTrue(web.getLastEvaluatedJavascript(), answered(web, "2", String.valueOf(BillingClient.BillingResponseCode.USER_CANCELED)));
        // Waits a further 200 ms so that a late request would have arrived before the test checks
        // that none was sent.
        Thread.sleep(200);
        assertEquals(acked, acks(userId).size());

        // Marks the next coins_100 purchase as paid, so the following googlePay call succeeds.
        BillingClient.markNextPurchasePaidForTest("coins_100");
        String paid = Uri.encode("{\"sku\":\"coins_100\",\"orderID\":\"H5-2\"}");
        bridge.invoke("weltalia://app/googlePay?payType=google&params=" + paid, "3");
        until(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("onCallback(\"3\""));
        assertTrue(web.getLastEvaluatedJavascript(), answered(web, "3", "200"));
        List<JsonObject> acks = acks(userId);
        assertEquals(acked + 1, acks.size());
        // The new request's "zza" value starts with "GPA." and its orderNo is the user id.
        assertTrue(acks.get(acked).toString(), acks.get(acked).get("zza").getAsString().startsWith("GPA."));
        assertEquals(userId, acks.get(acked).get("orderNo").getAsString());
        // No open in-app purchases remain, so the paid one was consumed.
        assertTrue(manager.billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
        assertEquals(app.getString(com.weltalia.one.R.string.fs_base_pay_success), ShadowToast.getTextOfLatestToast());
        // A 100-coin SKU adds exactly 100 to the balance.
        assertEquals(before + 100, balance(), 0);
        // Sending an unknown "GPA." value directly gives 4007 and leaves the balance unchanged.
        assertEquals(4007, AppRepository.getInstance().updatePassword("GPA.unpaid", userId).blockingFirst().getCode());
        assertEquals(before + 100, balance(), 0);
    }
}
