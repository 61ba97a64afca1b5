// Stand-in for an IM SDK internal: the hook that passes synced signalling events to a call plugin; this app loads none.
package com.netease.nimlib.avsignalling.plugin;

import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.List;

public class SignallingInteract {
    public static void b(List<ChannelCommonEvent> events) {
    }
}
