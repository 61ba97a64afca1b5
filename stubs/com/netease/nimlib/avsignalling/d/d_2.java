// Stand-in for an IM SDK internal: the fields every signalling event shares.
package com.netease.nimlib.avsignalling.d;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;

public class d_2 {
    public final a_2 channelInfo;
    public final String extension;
    public final String sourceExtension;
    public final SignallingEventType eventType;
    public final long uid;
    public final long time = System.currentTimeMillis();

    public d_2(a_2 channelInfo, String extension, String sourceExtension, SignallingEventType eventType, long uid) {
        this.channelInfo = channelInfo;
        this.extension = extension;
        this.sourceExtension = sourceExtension;
        this.eventType = eventType;
        this.uid = uid;
    }
}
