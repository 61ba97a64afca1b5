/*
 * Tests the page that binds a signed-in visitor to a third-party account. bindPage opens the page
 * from the Mine tab. A view on the page is then clicked to start sign-in, and signIn answers the
 * resulting activity-for-result request with a prepared result intent. One test expects the
 * binding to reach both the server user record and the local login info. The other expects an
 * account already owned by another user to be refused with a dialog, and the dialog's button
 * clears the Facebook access token.
 */
package com.weltalia.one.fsbiz.user;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.weltalia.one.R;

import com.dravano.platform.base.ContainerActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import manager.AccountManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsBindLoginJobTest {

    static ContainerActivity bindPage() {
        FsMineFragment mine = MineTab.mine();
        mine.binding.layoutBindLogin.btnBindLogin.performClick();
        return MineTab.container(FsBindLoginFragment.class);
    }

    /**
     * Takes the pending startActivityForResult request and answers it with RESULT_OK and the given
     * intent, as the sign-in screen would. It has to follow the click that starts sign-in, or
     * there is no request to answer.
     */
    static void signIn(ContainerActivity container, Intent result) {
        ShadowActivity.IntentForResult request = shadowOf(container).getNextStartedActivityForResult();
        shadowOf(container).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /**
     * The container keeps its fragment in fragmentReference; the cast fails if the page hosts
     * another fragment class.
     */
    static FsBindLoginFragment fragment(ContainerActivity container) {
        return (FsBindLoginFragment) container.fragmentReference.get();
    }

    @Test
    public void aGoogleSignInBindsTheVisitorOnTheServerAndClosesThePage() throws Exception {
        ContainerActivity container = bindPage();
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        fragment(container).binding.d.performClick();
        signIn(container, GoogleSignIn.signInResult("g5", "dee@example.com", "Dee", "google-dee"));
        // The container finishing is the sign that the bind succeeded.
        waitFor("not bound", () -> container.isFinishing());
        // The same userId now carries loginWay 1 and the Google account on the server, and the
        // local login info must agree without switching users.
        JsonObject user = MineTab.<Map<String, JsonObject>>server("users").get(me);
        assertEquals(1, user.get("loginWay").getAsInt());
        assertEquals("google-dee", user.get("account").getAsString());
        assertEquals(1, AccountManager.getInstance().getLoginInfo().getLoginWay());
        assertEquals(me, AccountManager.getInstance().getLoginInfo().getUserId());
    }

    @Test
    public void aFacebookAccountBoundToAnotherUserIsRefusedAndTheDialogSignsFacebookOut() throws Exception {
        ContainerActivity container = bindPage();
        JsonObject other = new JsonObject();
        other.addProperty("userId", "39999");
        other.addProperty("loginWay", 2);
        other.addProperty("account", "facebook-taken");
        // Seeds user 39999, which already owns facebook-taken, so the bind that follows collides
        // with it.
        MineTab.<Map<String, JsonObject>>server("users").put("39999", other);
        fragment(container).binding.c.performClick();
        signIn(container, LoginManager.loginResult("f7", "facebook-taken", new JSONObject().put("id", "f7").put("name", "Fay"), null));
        waitFor("no refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.fs_register_device_tips_account), shadowOf(refusal).getMessage().toString());
        // The page stays open and the local login way is still 5, so the refused account was not
        // adopted, while the Facebook token is still set.
        assertFalse(container.isFinishing());
        assertEquals(5, AccountManager.getInstance().getLoginInfo().getLoginWay());
        assertNotNull(AccessToken.getCurrentAccessToken());
        // Pressing the dialog's positive button clears the access token; a short settle lets that
        // happen before the check.
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> false, 200);
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
