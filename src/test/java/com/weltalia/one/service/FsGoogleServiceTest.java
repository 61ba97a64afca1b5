/*
 * Robolectric tests of how a new push token reaches the backend's bindThirdAccount call. When
 * signed in, the service binds it at once. When signed out, nothing is sent until a later sign-in
 * opens the main screen. Each test first signs in a new visitor, and bound() narrows the backend's
 * record to that user, so calls kept from other tests or users are not counted.
 */
package com.weltalia.one.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.login.RegisterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import app.repository.AppRepository;
import manager.AccountManager;
import manager.AppManager;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsGoogleServiceTest {
    /**
     * Id of the account signed in last; bound() filters on it, so each sign-in replaces it.
     */
    private String userId;

    @Before
    public void signIn() {
        signInAsVisitor();
    }

    /**
     * Stores the init info in AppManager before registering, then saves the returned login.
     * blockingFirst makes both requests finish before the user id is read.
     */
    private void signInAsVisitor() {
        AppRepository repository = AppRepository.getInstance();
        AppManager.getInstance().setInitInfo(repository.getInitInfo(new HashMap<>()).blockingFirst().getData());
        AccountManager.getInstance().saveLogin(repository.register(new RegisterInfo(5, null)).blockingFirst().getData());
        userId = AccountManager.getInstance().getLoginInfo().getUserId();
    }

    private List<JsonObject> bound() {
        List<JsonObject> bound = BackendServer.start().backend.received("bindThirdAccount");
        bound.removeIf(call -> !userId.equals(call.get("userId").getAsString()));
        return bound;
    }

    @Test
    public void aNewPushTokenIsBoundToTheAccountOnTheServer() throws Exception {
        int before = bound().size();
        Robolectric.buildService(FsGoogleService.class).create().get().onNewToken("fcm-token-7");
        // Counts are taken relative to before, since the backend keeps calls from earlier tests.
        FsWhiteServiceTest.waitFor("the token did not reach the server", () -> bound().size() == before + 1);
        JsonObject sent = bound().get(before);
        assertEquals("fcm-token-7", sent.get("firebaseToken").getAsString());
        // A token bound from the service carries no appsFlyerId or kochavaId field.
        assertFalse(sent.toString(), sent.has("appsFlyerId") || sent.has("kochavaId"));
    }

    @Test
    public void aTokenThatCameWhileSignedOutIsBoundWhenTheMainScreenOpensWithoutAnAdId() throws Exception {
        AppRepository.getInstance().logout().blockingFirst();
        int before = bound().size();
        Robolectric.buildService(FsGoogleService.class).create().get().onNewToken("fcm-token-8");
        // Gives any request the service might send time to arrive before checking that none did.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, bound().size());

        signInAsVisitor();
        // Saves the user info as well before opening the main screen, which is where the held
        // token gets bound.
        AccountManager.getInstance().saveUser(AppRepository.getInstance().getUserInfo().blockingFirst().getData());
        Robolectric.buildActivity(FsMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), FsMainActivity.class)).setup();
        FsWhiteServiceTest.waitFor("the main screen bound nothing", () -> bound().size() == before + 1);
        JsonObject sent = bound().get(before);
        assertEquals("fcm-token-8", sent.get("firebaseToken").getAsString());
        // This binding, made from the main screen, carries no adid field.
        assertFalse(sent.toString(), sent.has("adid"));
    }
}
