// Stand-in for the NetEase IM SDK signalling event (com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent).
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.avsignalling.d.d_2;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

/**
 * Adds the joining member's info to the common event.
 */
public class UserJoinEvent extends ChannelCommonEvent {
    private final MemberInfo memberInfo;

    public UserJoinEvent(d_2 base, MemberInfo memberInfo) {
        super(base);
        this.memberInfo = memberInfo;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }
}
