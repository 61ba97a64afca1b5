/*
 * Checks that the sign-in helper starts its sign-in screen for a result and then turns each
 * returned intent into one listener call: a sign-in result that carries an account goes to
 * onSuccess, and an empty intent goes to onFailed with a code.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class GoogleLoginHelperTest {

    @Test
    public void theSignInResultGivesTheAccountOrTheFailureCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each listener call appends one entry, so the final list shows both the order and the
        // kind of every outcome.
        List<String> events = new ArrayList<>();
        GoogleLoginHelper helper = new GoogleLoginHelper(activity);
        helper.setListener(new GoogleLoginHelper.GoogleLoginListener() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                events.add(account.getEmail() + " " + account.getIdToken());
            }

            @Override
            public void onFailed(int errorCode) {
                events.add(String.valueOf(errorCode));
            }
        });
        helper.startSignIn();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The test expects the sign-in screen to be started with request code 100.
        assertEquals(100, request.requestCode);
        helper.handleResult(GoogleSignIn.signInResult("7", "ann@example.com", "Ann", "id-token-7"));
        // An intent that carries no sign-in result is expected to come back as failure code 12501.
        helper.handleResult(new Intent());
        // The success entry is the email and the id token joined by a space, and the failure entry
        // is the bare code.
        assertEquals("[ann@example.com id-token-7, 12501]", events.toString());
    }
}
