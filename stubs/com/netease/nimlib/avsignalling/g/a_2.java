// Stand-in for an IM SDK internal: hands signalling events to the SignallingServiceObserver observers.
package com.netease.nimlib.avsignalling.g;

import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.List;

public class a_2 {
    public static void a(ChannelCommonEvent event) {
        NimCore.get().notifySignal(event);
    }

    public static void a(List<ChannelCommonEvent> events) {
        for (ChannelCommonEvent event : events) {
            a(event);
        }
    }
}
