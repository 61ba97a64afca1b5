// Stand-in for the NetEase IM SDK signalling event (com.netease.nimlib.sdk.avsignalling.event.ChannelCloseEvent).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.avsignalling.d.d_2;

public class ChannelCloseEvent extends ChannelCommonEvent {
    public ChannelCloseEvent(d_2 base) {
        super(base);
    }
}
