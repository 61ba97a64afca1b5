// Stand-in for the NetEase IM SDK signalling channel description (com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo).
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

/**
 * Unlike the SDK class, only getChannelId has a getter here.
 */
public class ChannelBaseInfo {
    protected ChannelType type;
    protected String channelId;
    protected String channelName;
    protected String channelExt;
    protected long createTimestamp;
    protected long expireTimestamp;
    protected String token;
    protected ChannelStatus channelStatus;

    public String getChannelId() {
        return channelId;
    }
}
