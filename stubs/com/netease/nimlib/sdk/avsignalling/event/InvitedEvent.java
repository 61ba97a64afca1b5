// Stand-in for the NetEase IM SDK signalling event (com.netease.nimlib.sdk.avsignalling.event.InvitedEvent).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.avsignalling.d.d_2;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

/**
 * Keeps request id, token and push config, exposing none.
 */
public class InvitedEvent extends ChannelCommonEvent {
    private final String requestId;
    private final String requestToken;
    private final SignallingPushConfig pushConfig;

    public InvitedEvent(d_2 base, String requestId, String requestToken, SignallingPushConfig pushConfig) {
        super(base);
        this.requestId = requestId;
        this.requestToken = requestToken;
        this.pushConfig = pushConfig;
    }
}
