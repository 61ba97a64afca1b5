// Stand-in for the NetEase IM SDK signalling event (com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.avsignalling.d.d_2;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

/**
 * Each getter reads a field of the wrapped base, which must not be null.
 */
public class ChannelCommonEvent {
    private final d_2 base;

    public ChannelCommonEvent(d_2 base) {
        this.base = base;
    }

    public SignallingEventType getEventType() {
        return base.eventType;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return base.channelInfo;
    }

    public String getCustomInfo() {
        return base.extension;
    }

    public long getTime() {
        return base.time;
    }

    public long getUid() {
        return base.uid;
    }
}
