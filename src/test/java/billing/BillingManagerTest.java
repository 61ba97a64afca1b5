/*
 * Tests BillingManager against the backend and billing client that BackendTestRunner sets up. The
 * manager is a process-wide singleton, so its static instance is cleared before and after each
 * test. Setup loads init info into AppManager, creates the manager and runs the main looper. It
 * then registers a callback that records each event as a string for comparison.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltalia.one.model.order.OrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.repository.AppRepository;
import manager.AppManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class BillingManagerTest {
    private final List<String> events = new ArrayList<>();
    private final BillingCallback recorder = new BillingCallback() {
        @Override
        public void onPaySuccess() {
            events.add("paid");
        }

        @Override
        public void onError(int code, String error, int action) {
            events.add("error " + code + " action " + action);
        }

        @Override
        public void onSkuDetails(List<OrderInfo> list) {
            StringBuilder ids = new StringBuilder("skus");
            for (OrderInfo info : list) {
                ids.append(' ').append(info.getProductId());
            }
            events.add(ids.toString());
        }
    };
    private BillingManager manager;

    @Before
    public void connect() {
        // Init info is fetched and handed to AppManager before the manager is created, so it is in
        // place from the manager's start.
        AppManager.getInstance().setInitInfo(AppRepository.getInstance().getInitInfo(new HashMap<>()).blockingFirst().getData());
        BillingManager.instance = null;
        manager = BillingManager.getInstance();
        // Runs whatever the new manager posted to the main looper before the recorder is added.
        shadowOf(Looper.getMainLooper()).idle();
        manager.addCallback(recorder);
    }

    @After
    public void dropTheSharedManager() {
        BillingManager.instance = null;
    }

    @Test
    public void productsComeFromTheCacheOnlyWhenEverySkuAskedForIsCached() {
        // A request for coins_500 alone is answered synchronously: the event is there without
        // idling the looper.
        manager.querySkuDetails(Arrays.asList("coins_500"), 1);
        assertEquals(Arrays.asList("skus coins_500"), events);

        events.clear();
        // With coins_100 and coins_900 requested, nothing arrives until the main looper runs. Then
        // one event lists both products in request order.
        manager.querySkuDetails(Arrays.asList("coins_100", "coins_900"), 1);
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("skus coins_100 coins_900"), events);
    }

    @Test
    public void reconnectDelaysDoubleUpToFifteenMinutes() {
        // Each disconnect doubles the delay from 2000 ms: 2000, 4000, 8000 and so on to 512000.
        // The next doubling, 1024000, is held at the 900000 ms cap, and later disconnects stay at
        // the cap.
        long[] expected = {2000, 4000, 8000, 16000, 32000, 64000, 128000, 256000, 512000, 900000, 900000};
        for (long delay : expected) {
            manager.onBillingServiceDisconnected();
            assertEquals(delay, manager.retryDelayMs);
        }
    }
}
