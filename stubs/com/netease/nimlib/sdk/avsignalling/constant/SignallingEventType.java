// Stand-in for the NetEase IM SDK signalling event types (com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType).
package com.netease.nimlib.sdk.avsignalling.constant;

/**
 * retrieval maps any unlisted value to UN_KNOW.
 */
public enum SignallingEventType {
    UN_KNOW(-1), CLOSE(1), JOIN(2), INVITE(3), CANCEL_INVITE(4), REJECT(5), ACCEPT(6), LEAVE(7), CONTROL(8);

    private final int value;

    SignallingEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SignallingEventType retrieval(int value) {
        for (SignallingEventType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UN_KNOW;
    }
}
