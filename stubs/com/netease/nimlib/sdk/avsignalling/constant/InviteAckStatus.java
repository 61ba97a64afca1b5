// Stand-in for the NetEase IM SDK invitation answers (com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus).
package com.netease.nimlib.sdk.avsignalling.constant;

public enum InviteAckStatus {
    REJECT, ACCEPT
}
