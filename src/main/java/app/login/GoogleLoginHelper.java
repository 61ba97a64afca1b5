/*
 * Wraps Google Sign-In for one Activity. The constructor builds a client that asks for email, id,
 * profile and an ID token for the server client id taken from the init config. startSignIn
 * launches the sign-in screen with request code 100. The caller then passes the returned Intent to
 * handleResult, which reports either the account or the API status code to the listener.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import manager.AppManager;
import app.util.Logger2;
import app.util.ObjectUtils;

public class GoogleLoginHelper {

    public Activity activity;
    public GoogleSignInClient client;
    public GoogleLoginListener listener;

    public interface GoogleLoginListener {
        /**
         * 登录成功
         * @param account 账号信息
         */
        void onSuccess(GoogleSignInAccount account);
        /**
         * 登录失败
         *
         * @param errorCode 错误码
         */
        void onFailed(int errorCode);
    }

    public GoogleLoginHelper(Activity activity) {
        this.activity = activity;
        String serverClientId;
        // Without init info, a fixed literal client id is used instead of the configured one.
        if (ObjectUtils.isEmpty(AppManager.getInstance().getInitInfo())) {
            serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        } else {
            serverClientId = AppManager.getInstance().getInitInfo().getInitConfig().getGoogleServerClientIdForAnd();
        }
        Logger2.info("FsGoogleLoginHelper", "-->serverClientId=" + serverClientId);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(serverClientId)
                .requestProfile()
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public void setListener(GoogleLoginListener listener) {
        this.listener = listener;
    }

    /**
     * 开始登录
     */
    public void startSignIn() {
        Intent signInIntent = client.getSignInIntent();
        // The result comes back to the Activity under request code 100, not to this class, so the
        // caller must forward the data Intent to handleResult.
        activity.startActivityForResult(signInIntent, 100);
    }

    /**
     * 结果处理
     *
     * @param data 意图
     */
    public void handleResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws ApiException for a failed sign-in, and its status code becomes the
            // onFailed argument; with no listener, a failure is only logged.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (null != listener) {
                listener.onSuccess(account);
            }
        } catch (ApiException e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onFailed(e.getStatus().getStatusCode());
            }
            Logger2.error("FsGoogleLoginHelper", "-->Google login error：" + e.getStatus() + "，msg：" + e.getMessage());
        }
    }

    public void signOut() {
        if (client != null) {
            // Signs out through the same client that performed the sign-in.
            client.signOut();
        }
    }
}
