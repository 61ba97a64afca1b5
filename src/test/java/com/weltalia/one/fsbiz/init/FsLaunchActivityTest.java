/*
 * Starts the launcher against the test backend and checks where launch leads. A new install goes
 * to login, and a saved session goes to main or to the language pick. The tests also cover the
 * upgrade dialog, both offline paths and the web deep link. Tests change the shared backend
 * through publishUpgrade and unavailable, and the after-method puts both back. nextScreen returns
 * the next started screen, or null when none starts within the given wait.
 */
package com.weltalia.one.fsbiz.init;

import static com.weltalia.one.start.Screens.app;
import static com.weltalia.one.start.Screens.launcher;
import static com.weltalia.one.start.Screens.nextScreen;
import static com.weltalia.one.start.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.google.gson.JsonObject;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.login.FsLoginActivity;
import com.weltalia.one.fsbiz.login.FsSelectLanguageActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.RegisterInfo;
import com.dravano.platform.h5.H5Activity;
import com.weltalia.one.start.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.TimeZone;

import app.config.AppInfo;
import app.repository.AppRepository;
import manager.AccountManager;
import manager.AppManager;
import server.Backend;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsLaunchActivityTest {
    private final Backend backend = BackendServer.start().backend;

    @After
    public void restoreServer() {
        // Resets the switches the tests flip, so a server left down or an upgrade left published
        // cannot change the next test's launch.
        backend.unavailable = false;
        backend.publishUpgrade(0, false);
    }

    private static void assertScreen(Class<?> expected, Intent next) {
        // Compares class names, using null when no intent was started, so a launch that started
        // nothing fails as expected-versus-null rather than with a NullPointerException.
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** A session saved by an earlier run: a visitor registered on this device, with or without a language picked. */
    private static void savedSession(boolean languagePicked) {
        // Builds the session with blocking repository calls, as an earlier run would have left it:
        // a visitor registration saved as the login, then the fetched user info saved as the user.
        AppRepository repository = AppRepository.getInstance();
        LoginInfo login = repository.register(new RegisterInfo(5, null)).blockingFirst().getData();
        AccountManager.getInstance().saveLoginInfo(login);
        // With a language reported, the login saved afterwards is the one launch finds; without
        // this step, launch opens the language pick instead of main.
        if (languagePicked) {
            repository.reportUser("en", "es").blockingFirst();
            AccountManager.getInstance().saveLoginInfo(repository.login().blockingFirst().getData());
        }
        AccountManager.getInstance().saveUser(repository.getUserInfo().blockingFirst().getData());
    }

    @Test
    public void aNewInstallSendsItsDeviceFieldsForTheInitInfoThenOpensLogin() throws Exception {
        open(launcher());

        assertScreen(FsLoginActivity.class, nextScreen());
        // The backend records the init-info request's device fields by device id, so each field
        // can be compared with the Build values, the device id and the default time zone.
        JsonObject device = backend.devices.get(AppInfo.deviceId);
        assertEquals(Build.DEVICE, device.get("deviceName").getAsString());
        assertEquals(Build.BRAND, device.get("brand").getAsString());
        assertEquals(Build.MODEL, device.get("model").getAsString());
        assertEquals(Build.VERSION.RELEASE, device.get("osVersion").getAsString());
        assertEquals(AppInfo.deviceId, device.get("udid").getAsString());
        assertEquals(TimeZone.getDefault().getID(), device.get("timeZone").getAsString());
        // The protocol link comes from the server and is built on its base URL; in the offline
        // test the bundled init info leaves it empty.
        assertEquals(BackendServer.start().baseUrl + "h5/protocol", AppManager.getInstance().getInitInfo().getInitConfig().getAppUmsProtocol());
    }

    @Test
    public void aSavedSessionLogsInAgainAndOpensMain() throws Exception {
        savedSession(true);
        open(launcher());
        assertScreen(FsMainActivity.class, nextScreen());
        assertEquals(200, AccountManager.getInstance().getLoginInfo().getStatusCode());
    }

    @Test
    public void aSavedSessionWithoutALanguageOpensTheLanguagePick() throws Exception {
        savedSession(false);
        open(launcher());
        assertScreen(FsSelectLanguageActivity.class, nextScreen());
    }

    @Test
    public void aSkippableUpgradeGoesOnWhenSkipped() throws Exception {
        backend.publishUpgrade(2, false);
        open(launcher());
        // Waits up to 10 seconds for the upgrade dialog; an unforced version 2 offers a negative
        // button that skips the upgrade and lets launch continue to login.
        Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.fs_upgrade_title), shadowOf(dialog).getTitle().toString());
        Screens.click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertScreen(FsLoginActivity.class, nextScreen());
    }

    @Test
    public void aForcedUpgradeCannotBeSkipped() throws Exception {
        backend.publishUpgrade(2, true);
        open(launcher());
        Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A forced upgrade hides the negative button and cannot be cancelled. Nothing starts
        // within a second, and pressing the positive button leaves the dialog up.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(nextScreen(1000));
        Screens.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anUpgradeToTheInstalledVersionGoesOn() throws Exception {
        // Even when forced, an upgrade to version 1 does not stop launch from going on to login.
        backend.publishUpgrade(1, true);
        open(launcher());
        assertScreen(FsLoginActivity.class, nextScreen());
    }

    @Test
    public void withoutTheServerANewInstallUsesTheBundledInitInfo() throws Exception {
        backend.unavailable = true;
        open(launcher());
        assertScreen(FsLoginActivity.class, nextScreen());
        assertEquals("", AppManager.getInstance().getInitInfo().getInitConfig().getAppUmsProtocol());
    }

    @Test
    public void withoutTheServerASavedSessionGoesToMainOnTheCachedInitInfo() throws Exception {
        // Fetches init info from the live server first, so a cached copy exists before the server
        // goes down.
        AppManager.getInstance().setInitInfo(AppRepository.getInstance().getInitInfo(new HashMap<>()).blockingFirst().getData());
        savedSession(true);
        backend.unavailable = true;
        open(launcher());
        assertScreen(FsMainActivity.class, nextScreen());
    }

    @Test
    public void withoutNetworkItSaysSoAndGoesOnWhenTheNetworkReturns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // Swaps the active network for a disconnected Wi-Fi one; the launcher then shows the
        // network error toast and starts nothing for a second.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        open(launcher());
        assertEquals(app().getString(R.string.fs_base_net_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(1000));

        // The original network comes back and the connectivity broadcast is sent, after which
        // launch continues to login.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertScreen(FsLoginActivity.class, nextScreen());
    }

    @Test
    public void theWebDeepLinkOpensTheServersPageWhileTheAppRunsAndNoOther() throws Exception {
        savedSession(true);
        // Opening the launcher and then the screen it starts leaves the app running on main before
        // the deep link arrives.
        open(launcher());
        open(nextScreen());
        String page = BackendServer.start().baseUrl + "h5/vip";
        // The deep link carries the page as an encoded url query parameter; a page on the server's
        // base URL opens H5Activity with that same url as its extra.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("weltalia://main/web?url=" + Uri.encode(page))).setClass(app(), FsLaunchActivity.class));
        Intent next = nextScreen();
        assertScreen(H5Activity.class, next);
        assertEquals(page, next.getStringExtra("url"));

        // A page on a host that is not one of the server's secure domains is not opened.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("weltalia://main/web?url=" + Uri.encode("https://elsewhere.example/h5/vip"))).setClass(app(), FsLaunchActivity.class));
        assertNull(nextScreen(1000));
    }
}
