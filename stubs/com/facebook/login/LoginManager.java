// Stand-in for the Facebook SDK's LoginManager (no Facebook screen): the login screen's result carries the identity its caller hands in (see loginResult).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Nothing reaches Facebook, unlike the SDK: login starts an activity in the caller's own package,
 * its result (see loginResult) becomes the current AccessToken, and login behaviour and audience
 * are stored but unused.
 */
public class LoginManager {
    static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_USER_ID = "com.facebook.login.userId";
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_ME = "com.facebook.login.me";
    private static final String EXTRA_ERROR = "com.facebook.login.error";
    private static LoginManager instance;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * For the caller that plays the user (a test, the start): the login screen's RESULT_OK data for this identity;
     * me is what Graph "/me" answers for it (id, name, gender, picture...). With error set instead, the login was refused.
     */
    public static Intent loginResult(String userId, String token, JSONObject me, String error) {
        Intent data = new Intent().putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_ERROR, error);
        return me == null ? data : data.putExtra(EXTRA_ME, me.toString());
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public DefaultAudience getDefaultAudience() {
        return defaultAudience;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> onResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOGIN").setPackage(activity.getPackageName())
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        // Only the token is cleared, unlike the SDK, which also resets the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
            return true;
        }
        String error = data.getStringExtra(EXTRA_ERROR);
        String token = data.getStringExtra(EXTRA_TOKEN);
        if (error != null || token == null) {
            callback.onError(error != null ? new FacebookAuthorizationException(error) : new FacebookException("Unexpected login result"));
            return true;
        }
        JSONObject me = null;
        try {
            String json = data.getStringExtra(EXTRA_ME);
            me = json == null ? null : new JSONObject(json);
        } catch (Exception e) {
            callback.onError(new FacebookException(e.getMessage()));
            return true;
        }
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), data.getStringExtra(EXTRA_USER_ID), me);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
