// Stand-in for the NetEase IM SDK signalling push settings (com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig).
package com.netease.nimlib.sdk.avsignalling.model;

import java.util.Map;

/**
 * Unlike the SDK class, this stub offers no getters.
 */
public class SignallingPushConfig {
    private final boolean needPush;
    private final String pushTitle;
    private final String pushContent;
    private final Map<String, Object> pushPayload;

    public SignallingPushConfig(boolean needPush, String pushTitle, String pushContent, Map<String, Object> pushPayload) {
        this.needPush = needPush;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushPayload = pushPayload;
    }
}
