/*
 * Drives a Facebook login and then fetches the signed-in user's profile, reporting both through
 * one LoginListener. The constructor applies the app id from the init config, initialises the SDK
 * and creates the CallbackManager, and then registers a login callback on it. login() starts the
 * read-permission flow, and a successful login starts an asynchronous Graph "me" request whose
 * reply is turned into an FBUserInfo. Cancel and error outcomes go to onError with the codes 80001
 * and 80002. The listener field is read when each callback fires, so setListener only has to be
 * called before results arrive.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dravano.platform.base.BaseApplication;
import com.weltalia.one.model.init.InitInfo;
import com.weltalia.one.model.login.FBUserInfo;

import app.config.ApiConfig;
import manager.AppManager;
import app.util.Logger2;
import app.util.StringUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginHelper {

    public String tag = FacebookLoginHelper.class.getSimpleName();
    /**
     * Read permissions requested on every login call.
     */
    public static final String[] READ_PERMISSIONS = {"email", "public_profile", "user_friends"};

    /**
     * Receives the combined outcome: onSuccess2 carries the login result plus profile data, which
     * may be null, and onError carries 80001 for a cancel or 80002 with the exception message for
     * an error.
     */
    public interface LoginListener {
        /**
         * 登录成功
         */
        void onSuccess2(LoginResult loginResult, FBUserInfo userInfo);

        /**
         * 登录错误
         */
        void onError(int errorCode, String errorMsg);
    }

    public LoginManager loginManagerHolder;
    /**
     * Holds the CallbackManager created in initSdk; registerCallback attaches the login callback
     * to it.
     */
    public CallbackManager loginManager;
    public LoginListener listener;

    public FacebookLoginHelper(Context context) {
        // Order matters: the app id is applied before sdkInitialize runs, and initSdk must create
        // the CallbackManager before registerCallback hands it to the LoginManager.
        applyAppId();
        initSdk();
        registerCallback();
    }

    public void registerCallback() {
        LoginManager.getInstance().registerCallback(loginManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A null result is dropped, so the listener hears nothing for it.
                if (loginResult != null) {
                    requestUserInfo(loginResult);
                }
            }

            @Override
            public void onCancel() {
                Logger2.info(tag, "-->Facebook onCancel");
                if (listener != null) {
                    listener.onError(80001, null);
                }
            }

            @Override
            public void onError(@NonNull FacebookException exception) {
                Logger2.info(tag, "-->Facebook onError：" + exception.getMessage());
                if (exception instanceof FacebookAuthorizationException) {
                    boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null;
                    // On an authorization failure, any existing access token is logged out before
                    // the error is reported, so the next attempt starts without it.
                    if (isLoggedIn) {
                        LoginManager.getInstance().logOut();
                    }
                }
                if (listener != null) {
                    listener.onError(80002, exception.getMessage());
                }
            }
        });
    }

    public void requestUserInfo(LoginResult loginResult) {
        Bundle params = new Bundle();
        // Asks the Graph API only for these fields; the picture arrives nested as
        // picture.data.url.
        params.putString("fields", "id, name, gender, picture");
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                (jsonObject, response) -> onGraphResult(loginResult, jsonObject, response));
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * GraphRequest 获取用户信息回调
     */
    private void onGraphResult(LoginResult loginResult, JSONObject userJsonObject, GraphResponse response) {
        try {
            // With no listener, the profile reply is discarded.
            if (listener == null) {
                return;
            }
            // A missing profile still counts as a successful login and is reported with null user
            // info.
            if (userJsonObject == null) {
                listener.onSuccess2(loginResult, null);
                return;
            }
            String name = userJsonObject.optString("name");
            String gender = userJsonObject.optString("gender");
            // Stays empty unless picture.data.url is present; for example,
            // {"picture":{"data":{"url":"u"}}} yields "u".
            String imagUrl = "";
            JSONObject image = userJsonObject.optJSONObject("picture");
            if (image != null) {
                JSONObject imageData = image.optJSONObject("data");
                if (imageData != null) {
                    imagUrl = imageData.optString("url");
                }
            }
            FBUserInfo userInfo = new FBUserInfo();
            userInfo.setName(name);
            userInfo.setGender(gender);
            userInfo.setPicture(imagUrl);
            listener.onSuccess2(loginResult, userInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(tag, "-->");
            // A parsing failure also falls back to success with null user info, so a completed
            // login is never turned into an error here.
            listener.onSuccess2(loginResult, null);
        }
    }

    public void applyAppId() {
        InitInfo initInfo = AppManager.getInstance().getInitInfo();
        // Without init info, the SDK keeps whatever app id it already has; an empty configured id
        // is skipped the same way.
        if (initInfo == null) {
            return;
        }
        if (!StringUtils.isEmpty(initInfo.getInitConfig().getFbAppIdForAnd())) {
            FacebookSdk.setApplicationId(initInfo.getInitConfig().getFbAppIdForAnd());
        }
        Logger2.info(tag, "-->Facebook AppID：" + initInfo.getInitConfig().getFbAppIdForAnd());
    }

    public void initSdk() {
        FacebookSdk.sdkInitialize(BaseApplication.getInstance());
        // When tracing is on, SDK debug logging is enabled and its logs may include access tokens.
        if (ApiConfig.traceEnabled) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
        }
        Logger2.info(tag, "-->Facebook init");
        loginManager = CallbackManager.Factory.create();
    }

    public void login(Activity activity) {
        loginManagerHolder = LoginManager.getInstance();
        loginManagerHolder.setLoginBehavior(loginManagerHolder.getLoginBehavior());
        loginManagerHolder.setDefaultAudience(loginManagerHolder.getDefaultAudience());
        // The outcome arrives later through the callback registered in the constructor.
        loginManagerHolder.logInWithReadPermissions(activity, Arrays.asList(READ_PERMISSIONS));
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void logout() {
        // Logs out only when a current access token exists.
        boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null;
        if (isLoggedIn) {
            LoginManager.getInstance().logOut();
        }
    }
}
