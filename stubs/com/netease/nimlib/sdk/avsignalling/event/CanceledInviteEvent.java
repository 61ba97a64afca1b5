// Stand-in for the NetEase IM SDK signalling event (com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.avsignalling.d.d_2;

/**
 * Keeps request id and token but exposes neither.
 */
public class CanceledInviteEvent extends ChannelCommonEvent {
    private final String requestId;
    private final String requestToken;

    public CanceledInviteEvent(d_2 base, String requestId, String requestToken) {
        super(base);
        this.requestId = requestId;
        this.requestToken = requestToken;
    }
}
