// Stand-in for the NetEase IM SDK signalling event (com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.avsignalling.d.d_2;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;

/**
 * Exposes only the ack status; request id and token stay private.
 */
public class InviteAckEvent extends ChannelCommonEvent {
    private final String requestId;
    private final String requestToken;
    private final InviteAckStatus ackStatus;

    public InviteAckEvent(d_2 base, String requestId, String requestToken, InviteAckStatus ackStatus) {
        super(base);
        this.requestId = requestId;
        this.requestToken = requestToken;
        this.ackStatus = ackStatus;
    }

    public InviteAckStatus getAckStatus() {
        return ackStatus;
    }
}
