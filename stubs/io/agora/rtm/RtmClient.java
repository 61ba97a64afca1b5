// Stand-in for Agora RTM 1.x client (io.agora.rtm.RtmClient): one user's connection to RtmHub.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    static final int STATE_DISCONNECTED = 1;
    static final int STATE_CONNECTED = 3;
    static final int STATE_ABORTED = 5;
    static final int REASON_LOGIN_SUCCESS = 2;
    static final int REASON_LOGOUT = 6;
    static final int REASON_REMOTE_LOGIN = 8;
    static final int ERR_INVALID_ARGUMENT = 3;
    static final int ERR_ALREADY_LOGGED_IN = 8;
    static final int ERR_NOT_LOGGED_IN = 102;

    final RtmClientListener listener;
    final RtmCallManager callManager = new RtmCallManager(this);
    volatile String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /**
     * The token is ignored, and unlike the SDK's asynchronous login and logout, the connection
     * state changes and onSuccess run before the call returns.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.isEmpty()) {
            fail(callback, ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        if (this.userId != null) {
            fail(callback, ERR_ALREADY_LOGGED_IN, "already logged in");
            return;
        }
        this.userId = userId;
        RtmClient previous = RtmHub.login(this, userId);
        if (previous != null) {
            previous.userId = null;
            previous.listener.onConnectionStateChanged(STATE_ABORTED, REASON_REMOTE_LOGIN);
        }
        listener.onConnectionStateChanged(STATE_CONNECTED, REASON_LOGIN_SUCCESS);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        dropped(REASON_LOGOUT);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    void dropped(int reason) {
        RtmHub.logout(this);
        userId = null;
        listener.onConnectionStateChanged(STATE_DISCONNECTED, reason);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
