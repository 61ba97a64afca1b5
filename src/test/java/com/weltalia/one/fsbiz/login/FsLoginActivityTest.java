/*
 * Drives the login screen as a new install reaches it through the launcher, and checks each way
 * in: visitor, account dialog, Google sign-in and Facebook login. It also covers the agreement
 * prompt, the conflicts with accounts already on the device, and cancellation. Third-party sign-in
 * is answered by handing the screen a result for its pending activity-for-result request, built by
 * the libraries' signInResult and loginResult calls. Success means a started screen plus a
 * logged-in account. In these tests, login ways 5, 4, 1 and 2 go with visitor, account, Google and
 * Facebook.
 */
package com.weltalia.one.fsbiz.login;

import static com.weltalia.one.start.Screens.app;
import static com.weltalia.one.start.Screens.click;
import static com.weltalia.one.start.Screens.find;
import static com.weltalia.one.start.Screens.launcher;
import static com.weltalia.one.start.Screens.nextScreen;
import static com.weltalia.one.start.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.weltalia.one.R;
import com.weltalia.one.model.login.RegisterInfo;
import com.weltalia.one.start.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.repository.AppRepository;
import dialog.AgreementDialog;
import dialog.MobileLoginDialog;
import manager.AccountManager;
import server.BackendTestRunner;
import ui.common.ConfirmDialog;

@RunWith(BackendTestRunner.class)
public class FsLoginActivityTest {

    /** The login screen as the app opens it on a new install. */
    private static FsLoginActivity loginScreen() throws Exception {
        // Goes through the launcher so the login screen sees the init info that launch loaded,
        // then opens the login screen the launcher started.
        open(launcher());
        Intent next = nextScreen();
        assertEquals(FsLoginActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static FsLoginActivity agreedLoginScreen() throws Exception {
        FsLoginActivity login = loginScreen();
        click(login.binding.cbIsAgree);
        return login;
    }

    /**
     * Checks both the next started screen and that the account manager holds a login, so a screen
     * started without a successful sign-in still fails.
     */
    private static void assertLandsOn(Class<?> expected) {
        Intent next = nextScreen();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /**
     * Pops the pending result request that the sign-in button started and answers it with
     * RESULT_OK and the given data.
     */
    private static void signIn(Activity activity, Intent result) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    private static <T extends Dialog> T shownDialog(Class<T> type) {
        // Polls up to 10 seconds until the latest dialog has the type and is showing; if that
        // never happens, the cast returns null or throws ClassCastException.
        Screens.settle(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String accountLogin(FsLoginActivity login, String account, String password) {
        click(login.binding.btnPhone);
        MobileLoginDialog dialog = shownDialog(MobileLoginDialog.class);
        // The first EditText is the account field, the password field is the second child of the
        // account field's parent, and the first Button submits.
        View root = dialog.getWindow().getDecorView();
        find(root, EditText.class, null).setText(account);
        ((EditText) ((android.view.ViewGroup) find(root, EditText.class, null).getParent()).getChildAt(1)).setText(password);
        click(find(root, Button.class, null));
        // Waits until an alert appears or a screen starts, then returns the alert's message, or
        // null when login went through. This works only if no earlier alert is still recorded as
        // the latest.
        Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(app()).peekNextStartedActivity() != null, 10000);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void aVisitorSeesTheButtonsOfTheInitInfoTicksTheAgreementAndRegisters() throws Exception {
        FsLoginActivity login = loginScreen();
        // On a new install the phone button stays hidden; the account test shows that a saved
        // latest login way of 4 makes it visible.
        assertEquals(View.VISIBLE, login.binding.btnFacebook.getVisibility());
        assertEquals(View.VISIBLE, login.binding.btnGoogle.getVisibility());
        assertEquals(View.GONE, login.binding.btnPhone.getVisibility());
        assertEquals(View.VISIBLE, login.binding.btnLoginAsGuess.getVisibility());

        click(login.binding.cbIsAgree);
        click(login.binding.btnLoginAsGuess);

        assertLandsOn(FsSelectLanguageActivity.class);
        assertEquals(5, AccountManager.getInstance().getLoginInfo().getLoginWay());
        assertEquals(AccountManager.getInstance().getLoginInfo().getUserId(), AccountManager.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void aLoginWithoutTheAgreementTickedAsksForItThenGoesOn() throws Exception {
        FsLoginActivity login = loginScreen();
        // Without the tick, the guest button shows the agreement dialog and starts nothing; the
        // dialog's first button ticks the box, and the login carries on.
        click(login.binding.btnLoginAsGuess);
        AgreementDialog agreement = shownDialog(AgreementDialog.class);
        assertNull(nextScreen(1000));

        click(find(agreement.getWindow().getDecorView(), Button.class, null));
        assertTrue(login.binding.cbIsAgree.isSelected());
        assertLandsOn(FsSelectLanguageActivity.class);
    }

    @Test
    public void anAccountLoginGoesThroughTheAccountDialog() throws Exception {
        // Storing 4 as the latest login way before the screen opens is what shows the phone
        // button.
        PrefsUtil.putValues(CacheItem.latestLogin().withValue(4));
        FsLoginActivity login = agreedLoginScreen();
        assertEquals(View.VISIBLE, login.binding.btnPhone.getVisibility());

        // A random account that was never registered passes with no alert and logs in with way 4.
        assertNull(accountLogin(login, "ana-" + UUID.randomUUID(), "secret"));
        assertLandsOn(FsSelectLanguageActivity.class);
        assertEquals(4, AccountManager.getInstance().getLoginInfo().getLoginWay());
    }

    @Test
    public void aGoogleSignInRegistersTheHandedInIdentity() throws Exception {
        FsLoginActivity login = agreedLoginScreen();
        click(login.binding.btnGoogle);
        signIn(login, GoogleSignIn.signInResult("g1", "ana@example.com", "Ana", "google-" + UUID.randomUUID()));
        assertLandsOn(FsSelectLanguageActivity.class);
        assertEquals(1, AccountManager.getInstance().getLoginInfo().getLoginWay());
    }

    @Test
    public void aFacebookLoginRegistersTheHandedInIdentity() throws Exception {
        FsLoginActivity login = agreedLoginScreen();
        click(login.binding.btnFacebook);
        JSONObject me = new JSONObject().put("id", "f1").put("name", "Ana Facebook");
        // The Facebook result carries a profile whose name becomes the user's nickname.
        signIn(login, LoginManager.loginResult("f1", "facebook-" + UUID.randomUUID(), me, null));
        assertLandsOn(FsSelectLanguageActivity.class);
        assertEquals(2, AccountManager.getInstance().getLoginInfo().getLoginWay());
        assertEquals("Ana Facebook", AccountManager.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void aWrongPasswordAnEmptyAccountOrAnotherAccountOnTheDeviceShowTheDeviceDialog() throws Exception {
        String account = "ana-" + UUID.randomUUID();
        // Registers an account with the password "right" beforehand, so the device already holds
        // an account when the wrong logins are tried.
        RegisterInfo registered = new RegisterInfo(4, null);
        registered.setAccount(account);
        registered.setPwd("right");
        AppRepository.getInstance().register(registered).blockingFirst();
        PrefsUtil.putValues(CacheItem.latestLogin().withValue(4));
        FsLoginActivity login = agreedLoginScreen();

        for (String[] wrong : new String[][] {{account, "wrong"}, {"", ""}}) {
            assertEquals("Wrong account or password", accountLogin(login, wrong[0], wrong[1]));
            // Dismisses the alert and resets the shadow's record, so the next accountLogin waits
            // for a new alert instead of returning the old one at once.
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            ShadowAlertDialog.reset();
        }

        // A fresh account on a device that already has another account is refused with the device
        // account tip, and nothing starts.
        assertEquals(app().getString(R.string.fs_register_device_tips_account), accountLogin(login, "bo-" + UUID.randomUUID(), "pw"));
        assertNull(nextScreen(500));
    }

    @Test
    public void aVisitorOnTheDeviceIsAskedThenTheLoginIsResetAndGoesOn() throws Exception {
        // A visitor registered on this device makes the Google login ask first with the visitor
        // tip; after the cancel button, the Google account still signs in with way 1.
        AppRepository.getInstance().register(new RegisterInfo(5, null)).blockingFirst();
        FsLoginActivity login = agreedLoginScreen();
        click(login.binding.btnGoogle);
        signIn(login, GoogleSignIn.signInResult("g2", "bo@example.com", "Bo", "google-" + UUID.randomUUID()));
        ConfirmDialog confirm = shownDialog(ConfirmDialog.class);
        assertEquals(app().getString(R.string.fs_register_device_tips_visitors), confirm.messageView.getText().toString());

        click(confirm.cancelButton);
        assertLandsOn(FsSelectLanguageActivity.class);
        assertEquals(1, AccountManager.getInstance().getLoginInfo().getLoginWay());
    }

    @Test
    public void aReturningUserWithALanguageLandsOnMain() throws Exception {
        String token = "google-" + UUID.randomUUID();
        AppRepository repository = AppRepository.getInstance();
        // Registers the Google token, reports a language and logs out, so the same token later
        // signs in as a user who already has a language and lands on main.
        AccountManager.getInstance().saveLoginInfo(repository.register(new RegisterInfo(1, token)).blockingFirst().getData());
        repository.reportUser("en", null).blockingFirst();
        AccountManager.getInstance().logout();
        FsLoginActivity login = agreedLoginScreen();
        click(login.binding.btnGoogle);
        signIn(login, GoogleSignIn.signInResult("g3", "cy@example.com", "Cy", token));
        assertLandsOn(com.weltalia.one.fsbiz.main.FsMainActivity.class);
    }

    private static void assertCancelledSaysSo(FsLoginActivity login) {
        // Answers the pending request with RESULT_CANCELED and no data. After 300 ms the cancel
        // toast shows, nothing starts and no account is logged in.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        Screens.settle(() -> false, 300);
        assertEquals(app().getString(R.string.fs_login_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(500));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void aCancelledGoogleSignInSaysSoAndRegistersNothing() throws Exception {
        FsLoginActivity login = agreedLoginScreen();
        click(login.binding.btnGoogle);
        assertCancelledSaysSo(login);
    }

    @Test
    public void aCancelledFacebookLoginSaysSoAndRegistersNothing() throws Exception {
        FsLoginActivity login = agreedLoginScreen();
        click(login.binding.btnFacebook);
        assertCancelledSaysSo(login);
    }
}
