/*
 * Robolectric tests of the keep-alive service that reports the app's state to the backend. When
 * the main screen goes to the background, a service is started that sends a first beat and then
 * one each interval. Bringing the screen back stops it. Beats are read from the backend's record
 * of deleteMessage calls for the signed-in user, by their appProcess value. The second test turns
 * keep-alive off in the init config and checks that the service then sends nothing.
 */
package com.weltalia.one.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.fsbiz.main.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import manager.AppManager;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsWhiteServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String userId;

    @Before
    public void signIn() {
        userId = SignedIn.signInVisitor();
    }

    /**
     * Polls every 25 ms, idling the main looper between checks, and fails with what after 400
     * tries, about ten seconds. FsGoogleServiceTest reuses it.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(what, i < 400);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only this test's user counts, so calls the backend kept for earlier tests or other users are
     * skipped; order follows the backend's list.
     */
    private List<String> beats() {
        List<String> states = new ArrayList<>();
        for (JsonObject beat : BackendServer.start().backend.received("deleteMessage")) {
            if (userId.equals(beat.get("userId").getAsString())) {
                states.add(beat.get("appProcess").getAsString());
            }
        }
        return states;
    }

    private ActivityController<FsMainActivity> openMain() throws InterruptedException {
        ActivityController<FsMainActivity> main = Robolectric.buildActivity(FsMainActivity.class, new Intent(app, FsMainActivity.class)).setup();
        waitFor("the main screen did not load", () -> main.get().menuList != null);
        // The empty loop drains the service start and stop queues that the main screen's setup
        // filled, so later checks see only what pause and resume cause.
        while (shadowOf(app).getNextStartedService() != null || shadowOf(app).getNextStoppedService() != null) {
        }
        return main;
    }

    @Test
    public void inTheBackgroundTheServiceBeatsEveryIntervalWithThatStateAndTheForegroundStopsIt() throws Exception {
        ActivityController<FsMainActivity> main = openMain();
        int before = beats().size();

        // Pausing and stopping the activity is what starts the service. Robolectric only records
        // that start, so the test builds the service itself from the recorded intent.
        main.pause().stop();
        waitFor("no service started in the background", () -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FsWhiteService.class.getName(), started.getComponent().getClassName());
        ServiceController<FsWhiteService> service = Robolectric.buildService(FsWhiteService.class, started).create().startCommand(0, 1);
        waitFor("no first beat", () -> beats().size() == before + 1);
        // Nine seconds of looper time must bring no second beat, and one more second must bring
        // it, so here the beat repeats after ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Thread.sleep(300);
        assertEquals(before + 1, beats().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("no beat after umsKeepaliveIntvl seconds", () -> beats().size() == before + 2);
        // The repeated beat reports background as appProcess.
        assertEquals("background", beats().get(before + 1));

        main.start().resume();
        Intent[] stopped = new Intent[1];
        waitFor("the service was not stopped in the foreground", () -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
        assertEquals(FsWhiteService.class.getName(), stopped[0].getComponent().getClassName());
        // The service is destroyed by hand once its stop is seen. Thirty more seconds of looper
        // time must then add no beat.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        assertEquals(before + 2, beats().size());
    }

    @Test
    public void withKeepAliveDisabledInTheInitConfigTheServiceNeverBeats() throws Exception {
        // With keep-alive off, a service started directly must send no beat in 30 seconds of
        // looper time.
        AppManager.getInstance().getAppConfig().getInitConfig().setUmsKeepaliveEnable(0);
        int before = beats().size();
        Robolectric.buildService(FsWhiteService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        assertEquals(before, beats().size());
    }
}
