// Stand-in for the NetEase IM SDK's pending result (the object behind InvocationFuture).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Delivers the stored result once both it and a callback are set, in either order, then clears the
 * callback.
 */
public class NimFuture<T> implements InvocationFuture<T> {
    static final int OK = 200;
    static final int NOT_LOGGED_IN = 1000;
    private RequestCallback<T> callback;
    private boolean done;
    private int code;
    private T value;
    private Throwable error;

    NimFuture() {
    }

    NimFuture(int code, T value) {
        complete(code, value, null);
    }

    synchronized void complete(int code, T value, Throwable error) {
        this.code = code;
        this.value = value;
        this.error = error;
        done = true;
        fire();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        fire();
    }

    private void fire() {
        if (!done || callback == null) {
            return;
        }
        RequestCallback<T> target = callback;
        callback = null;
        if (error != null) {
            target.onException(error);
        } else if (code == OK) {
            target.onSuccess(value);
        } else {
            target.onFailed(code);
        }
    }
}
