/*
 * Exercises FacebookLoginHelper through the LoginManager test double. signInWith starts a login,
 * checks the permissions requested, feeds a result back through onActivityResult and drains the
 * main looper. Each callback appends one line to events, so a test can assert its whole sequence
 * of outcomes at once.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.weltalia.one.model.login.FBUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FacebookLoginHelperTest {
    private final List<String> events = new ArrayList<>();
    /**
     * A single activity for the whole test, so every signInWith call in a test logs in from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private FacebookLoginHelper signInWith(Intent result, int resultCode) {
        FacebookLoginHelper helper = new FacebookLoginHelper(activity);
        helper.setListener(new FacebookLoginHelper.LoginListener() {
            @Override
            public void onSuccess2(LoginResult loginResult, FBUserInfo userInfo) {
                events.add(loginResult.getAccessToken().getToken() + " " + (userInfo == null ? null
                        : userInfo.getName() + "/" + userInfo.getGender() + "/" + userInfo.getPicture()));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                events.add(errorCode + " " + errorMsg);
            }
        });
        helper.login(activity);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Each login must request email, public_profile and user_friends, in that order.
        assertEquals("[email, public_profile, user_friends]", request.getStringArrayListExtra("permissions").toString());
        helper.loginManager.onActivityResult(64206, resultCode, result);
        // Idling the main looper runs any work posted there, so the listener has been called
        // before the helper is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    @Test
    public void aSignInHandsOnTheTokenAndTheProfileFieldsAsked() throws Exception {
        JSONObject me = new JSONObject().put("id", "42").put("name", "Ann").put("gender", "female").put("email", "a@b.c")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://pic/42.png")));
        signInWith(LoginManager.loginResult("42", "token-42", me, null), Activity.RESULT_OK);
        // A profile with only id and name gives empty gender and picture, not null.
        signInWith(LoginManager.loginResult("43", "token-43", new JSONObject().put("id", "43").put("name", "Bo"), null), Activity.RESULT_OK);
        assertEquals("[token-42 Ann/female/http://pic/42.png, token-43 Bo//]", events.toString());
    }

    @Test
    public void aCancelAndARefusalAreReportedAndARefusalEndsTheSession() throws Exception {
        signInWith(null, Activity.RESULT_CANCELED);
        signInWith(LoginManager.loginResult("42", "token-42", new JSONObject(), null), Activity.RESULT_OK);
        signInWith(LoginManager.loginResult(null, null, null, "permission denied"), Activity.RESULT_OK);
        // A cancel reports 80001 with no message. A result with an empty profile still succeeds,
        // with empty fields. A refusal reports 80002 with its message.
        assertEquals("[80001 null, token-42 //, 80002 permission denied]", events.toString());
        // After the refusal, no current access token remains.
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
