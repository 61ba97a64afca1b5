/*
 * Loads the profile stores three times from the same context with different start times, checking
 * the first load's defaults, that values written then are read back by the second load, and that
 * the first-launch flag changes by the third. The stores written are the install record, event
 * queue, response, attribution and session, and the second load also reads clicks, identity and
 * device.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.locator.ServiceLocator;
import app.response.ResponseData;
import app.tasks.TaskScheduler;
import event.PendingEvent;
import session.SessionSettings;
import session.SessionSettingsImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileStorageTest {

    @Test
    public void storesKeepTheirValuesAcrossLoadsAndAVerifiedInstallOpensTheSession() {
        Context context = RuntimeEnvironment.getApplication();
        TaskScheduler scheduler = ServiceLocator.getInstance();
        // The last argument is the load time; the first load's install record and device timestamp
        // keep 1000.
        ProfileStore first = ProfileStorage.create(context, scheduler, 1000L);
        ProfileState install = first.getInstallStore();
        String id = install.getId();
        // A new install gets a 36-character id.
        assertEquals(36, id.length());
        assertEquals(1000L, install.getCreatedTime());
        assertFalse(install.isRegistered());
        assertTrue(first.getSessionStore().isFirstLaunch());
        assertNull(first.getSessionStore().getSessionInfo().deeplink);
        install.setName("app");
        // After the name is set and the install is marked verified, the next load is expected to
        // report the install as registered and the session as ready.
        install.setVerified(true);
        assertTrue(first.getEventsQueue().add("{\"event\":\"open\"}"));
        first.getResponseStore().setResponse(new ResponseData(201, SessionSettingsImpl.fromString("{\"ok\":true}")));
        SessionSettings event = SessionSettingsImpl.create();
        event.putString("name", "purchase");
        first.getAttributionStore().setPendingEvent(new PendingEvent(event));
        first.getSessionStore().setDeeplink("app://home");

        // A second load in the same context must return the same install id and every value
        // written above.
        ProfileStore second = ProfileStorage.create(context, scheduler, 2000L);
        assertEquals(id, second.getInstallStore().getId());
        assertTrue(second.getInstallStore().isRegistered());
        assertEquals("{\"event\":\"open\"}", second.getEventsQueue().peek());
        assertEquals(0, second.getClicksQueue().length());
        assertEquals(201, second.getResponseStore().getStatusCode());
        assertEquals("purchase", second.getAttributionStore().getPendingEventRecord().data.getString("name", null));
        // The second load still reports first launch with a start time of 2000, while the device
        // timestamp stays at 1000 from the first load.
        assertTrue(second.getSessionStore().isFirstLaunch());
        assertEquals(2000L, second.getSessionStore().getSessionInfo().startTime);
        assertTrue(second.getSessionStore().getSessionInfo().ready);
        // The deeplink set on the first load is read back through the session details.
        assertEquals("app://home", second.getSessionStore().getSessionDetails().getString("deeplink", null));
        assertFalse(second.getIdentityStore().isPaused());
        assertEquals(1000L, second.getDeviceStore().getTimestamp());
        // Only by the third load is the first-launch flag off.
        assertFalse(ProfileStorage.create(context, scheduler, 3000L).getSessionStore().isFirstLaunch());
    }
}
