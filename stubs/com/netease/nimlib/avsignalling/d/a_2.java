// Stand-in for an IM SDK internal: the signalling channel description that the notify helpers fill.
package com.netease.nimlib.avsignalling.d;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

public class a_2 extends ChannelBaseInfo {
    public void a(ChannelType type) {
        this.type = type;
    }

    public void a(String channelId) {
        this.channelId = channelId;
    }

    public void b(String channelName) {
        this.channelName = channelName;
    }

    public void c(String channelExt) {
        this.channelExt = channelExt;
    }

    public void a(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void b(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public void d(String token) {
        this.token = token;
    }

    public void a(ChannelStatus channelStatus) {
        this.channelStatus = channelStatus;
    }
}
