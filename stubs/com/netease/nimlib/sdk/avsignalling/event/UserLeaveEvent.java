// Stand-in for the NetEase IM SDK signalling event (com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.avsignalling.d.d_2;

public class UserLeaveEvent extends ChannelCommonEvent {
    public UserLeaveEvent(d_2 base) {
        super(base);
    }
}
