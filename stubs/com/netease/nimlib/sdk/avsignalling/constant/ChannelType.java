// Stand-in for the NetEase IM SDK signalling channel types (com.netease.nimlib.sdk.avsignalling.constant.ChannelType).
package com.netease.nimlib.sdk.avsignalling.constant;

/**
 * Unknown values map to CUSTOM in retrieveType.
 */
public enum ChannelType {
    AUDIO(1), VIDEO(2), CUSTOM(3);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ChannelType retrieveType(int value) {
        for (ChannelType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return CUSTOM;
    }
}
