// Stand-in for the NetEase IM SDK signalling event (com.netease.nimlib.sdk.avsignalling.event.ControlEvent).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.avsignalling.d.d_2;

public class ControlEvent extends ChannelCommonEvent {
    public ControlEvent(d_2 base) {
        super(base);
    }
}
