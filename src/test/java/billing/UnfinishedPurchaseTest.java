/*
 * Covers purchases the store has charged but the backend never acknowledged. The shared setup
 * signs in a visitor, logs out on the server and buys coins_500. The acknowledgement fails, so the
 * purchase stays owned and the payment stays in progress; the visitor is then signed in again. The
 * three tests finish such a purchase in three ways: by restarting billing, by a keep-alive service
 * beat, and by buying the same sku again. Each test checks that the owned list empties and that
 * one more acknowledgement carries the original order id.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.weltalia.one.fsbiz.main.SignedIn;
import com.weltalia.one.model.order.OrderInfo;
import com.weltalia.one.service.FsWhiteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.repository.AppRepository;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class UnfinishedPurchaseTest {
    private final List<String> heard = new ArrayList<>();
    private String userId;
    private Purchase unfinished;
    private Activity activity;

    @Before
    public void signIn() {
        userId = SignedIn.signInVisitor();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), running main-looper tasks each time
     * so callbacks from background work are delivered. On time-out it returns quietly and leaves
     * the failure to the asserts that follow.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Collects, in arrival order, the order ids from requests the backend recorded under that
     * endpoint name, counting only those for the user from setup.
     */
    private List<String> ackedOrders() {
        List<String> orders = new ArrayList<>();
        for (JsonObject ack : BackendServer.start().backend.received("updatePassword")) {
            if (userId.equals(ack.get("userId").getAsString())) {
                // Reads the zza field of each recorded request; the tests compare it with the
                // purchase's order id.
                orders.add(ack.get("zza").getAsString());
            }
        }
        return orders;
    }

    /**
     * Asks the billing client for the in-app purchases it still holds; a purchase that has been
     * acknowledged and consumed leaves this list.
     */
    private List<Purchase> owned() {
        return BillingManager.getInstance().billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    }

    /** The session ends on the server while the store takes the money: the ack fails and the purchase stays. */
    private BillingManager paidWhileSignedOut() throws InterruptedException {
        BillingManager manager = BillingManager.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.addCallback(new BillingCallback() {
            @Override
            public void onPaySuccess() {
                heard.add("paid");
            }

            @Override
            public void onError(int code, String error, int action) {
                heard.add("error " + code);
            }

            @Override
            public void onSkuDetails(List<OrderInfo> list) {
            }
        });
        // Logging out first makes the acknowledgement request fail, which gives the single error
        // checked below.
        AppRepository.getInstance().logout().blockingFirst();
        // Tells the client to treat the next coins_500 purchase as paid.
        BillingClient.markNextPurchasePaidForTest("coins_500");
        manager.pay(activity, "coins_500", "H5-9");
        until(() -> !heard.isEmpty());
        assertEquals("error 6001", String.join(",", heard));
        // The error leaves the payment in progress and the purchase owned, which is the state each
        // test then finishes.
        assertTrue(manager.isPayInProgress());
        assertEquals(1, owned().size());
        unfinished = owned().get(0);
        SignedIn.signInVisitor();
        return manager;
    }

    @Test
    public void aPurchaseLeftUnacknowledgedIsAcknowledgedAndConsumedWhenBillingStartsAgain() throws Exception {
        // Destroying this manager and then calling getInstance starts billing again. The
        // acknowledgement count taken between the two steps lets the asserts require exactly one
        // new acknowledgement.
        paidWhileSignedOut().onDestroy();
        int acked = ackedOrders().size();
        BillingManager.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> owned().isEmpty());
        assertTrue(owned().isEmpty());
        assertEquals(acked + 1, ackedOrders().size());
        assertEquals(unfinished.getOrderId(), ackedOrders().get(acked));
    }

    @Test
    public void whileAPaymentIsInProgressTheKeepAliveBeatQueriesThePurchasesAgain() throws Exception {
        BillingManager manager = paidWhileSignedOut();
        int acked = ackedOrders().size();
        // Creating the keep-alive service triggers a beat. With a payment still in progress, the
        // beat queries purchases, finishes the owned one and reports paid.
        Robolectric.buildService(FsWhiteService.class).create();
        until(() -> heard.size() > 1);
        assertEquals("error 6001,paid", String.join(",", heard));
        // Finishing the purchase also clears the in-progress flag.
        assertFalse(manager.isPayInProgress());
        assertTrue(owned().isEmpty());
        assertEquals(unfinished.getOrderId(), ackedOrders().get(acked));
    }

    @Test
    public void buyingTheOwnedSkuAgainFinishesTheOwnedPurchase() throws Exception {
        BillingManager manager = paidWhileSignedOut();
        int acked = ackedOrders().size();
        // Paying for the owned sku again finishes the owned purchase, reporting paid and
        // acknowledging the original order id.
        manager.pay(activity, "coins_500", "H5-10");
        until(() -> heard.size() > 1);
        assertEquals("error 6001,paid", String.join(",", heard));
        assertTrue(owned().isEmpty());
        assertEquals(unfinished.getOrderId(), ackedOrders().get(acked));
    }
}
