// Stand-in for the NetEase IM SDK signalling channel status (com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus).
package com.netease.nimlib.sdk.avsignalling.constant;

public enum ChannelStatus {
    NORMAL, INVALID;

    public static ChannelStatus retrieve(int value) {
        return value == 1 ? INVALID : NORMAL;
    }
}
