// Stand-in for the NetEase IM SDK online status (com.netease.nimlib.sdk.StatusCode).
package com.netease.nimlib.sdk;

public enum StatusCode {
    NET_BROKEN, LOGINED, KICKOUT
}
