/*
 * Exercises SharedPreferencesStore through typed puts and gets, change listeners and its closed
 * flag. It then checks that StoreFactory's persistent store survives reopening on the same Context
 * and that its no-op store keeps nothing. The main looper is idled before each listener check so
 * that queued callbacks have run.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.locator.ServiceLocator;
import app.model.StoredItem;
import app.storage.Store;
import app.storage.StoreFactory;
import session.SessionSettingsImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPreferencesStoreTest {

    @Test
    public void valuesReadBackAsTheirTypeAndChangesReachListenersUntilClosed() {
        Context context = RuntimeEnvironment.getApplication();
        // open returns a Store, hence the cast to reach the listeners and closed fields that the
        // test uses directly.
        SharedPreferencesStore store = (SharedPreferencesStore) SharedPreferencesStore.open(context, ServiceLocator.getInstance(), "test.prefs");
        List<String> changed = new ArrayList<>();
        store.listeners.add((s, key) -> changed.add(key));
        store.putInt("count", 3);
        store.putString("number", "12");
        store.putJson("json", SessionSettingsImpl.fromString("{\"a\":1}"));
        store.putString("list", "[1,2]");
        assertEquals(Integer.valueOf(3), store.getInt("count", 0));
        // A string of digits reads back as a Long, so getLong converts the stored text instead of
        // requiring a stored long.
        assertEquals(Long.valueOf(12), store.getLong("number", 0L));
        assertEquals(Boolean.TRUE, store.getBoolean("missing", true));
        assertEquals("{\"a\":1}", store.getJson("json", true).toString());
        // With true, a key that holds an int rather than JSON gives null. With false, a missing
        // key gives an empty result of length 0.
        assertNull(store.getJson("count", true));
        assertEquals(0, store.getJson("missing", false).length());
        // getModel wraps the stored text and asString gives it back unchanged; a missing key gives
        // null.
        assertEquals("[1,2]", store.getModel("list", true).asString());
        assertNull(store.getModel("nothing", true));
        shadowOf(Looper.getMainLooper()).idle();
        // Each put produced one change, in call order, and the reads produced none.
        assertEquals("[count, number, json, list]", changed.toString());

        // Once closed, puts are dropped: the value stays 3 and no fifth listener call appears.
        store.closed = true;
        store.putInt("count", 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(3), store.getInt("count", 0));
        assertEquals(4, changed.size());
    }

    @Test
    public void persistentStoreKeepsItemsAndTheNoOpStoreNone() {
        Context context = RuntimeEnvironment.getApplication();
        StoreFactory.createPersistent(context).put("k", new StoredItem("v", 5L));
        Store reopened = StoreFactory.createPersistent(context);
        // A second store opened on the same Context reads what the first one wrote, with both
        // value and storedAt kept.
        assertEquals("v", reopened.get("k").value);
        assertEquals(5L, reopened.get("k").storedAt);
        // Putting null removes the item.
        reopened.put("k", null);
        assertNull(reopened.get("k"));
        Store none = StoreFactory.createNoOp();
        none.put("k", new StoredItem("v", 1L));
        assertNull(none.get("k"));
        // After the null put removed k and the no-op store wrote nothing, the persistent
        // preferences file holds no k.
        assertFalse(context.getSharedPreferences("app.storage.persistent", 0).contains("k"));
    }
}
