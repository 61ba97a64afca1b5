// Stand-in for an IM SDK internal: the members of each signalling channel, kept from join and leave events.
package com.netease.nimlib.avsignalling.c;

import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Map<String, List<MemberInfo>> members = new HashMap<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(UserJoinEvent event) {
        String channelId = event.getChannelBaseInfo().getChannelId();
        List<MemberInfo> list = members.get(channelId);
        if (list == null) {
            members.put(channelId, list = new ArrayList<>());
        }
        list.add(event.getMemberInfo());
    }

    public synchronized void a(UserLeaveEvent event) {
        List<MemberInfo> list = members.get(event.getChannelBaseInfo().getChannelId());
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getUid() == event.getUid()) {
                    list.remove(i);
                }
            }
        }
    }
}
