// Stand-in for the NetEase IM SDK other-device record (com.netease.nimlib.sdk.auth.OnlineClient).
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    int getClientType();
}
