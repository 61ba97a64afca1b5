/*
 * Pairs an int event code with the TalkChannelInfo it refers to. Both are set by the constructor,
 * are public, and are also reachable through getters and setters.
 */
package com.weltalia.one.model.chat;

public class InviteEventInfo {
    public int eventCode;
    public TalkChannelInfo channelInfo;

    /**
     * Neither argument is checked, so channelInfo may be null.
     */
    public InviteEventInfo(int eventCode, TalkChannelInfo channelInfo) {
        this.eventCode = eventCode;
        this.channelInfo = channelInfo;
    }

    public TalkChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setChannelInfo(TalkChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
