package com.weltalia.one.model.chat;

/**
 * RTM notice that a call channel was closed, with the reason ("noBalance" or "close").
 */
public class CloseNotificationInfo {
    private String reason;
    private String channelName;

    public String getReason() {
        return reason;
    }

    public String getChannelName() {
        return channelName;
    }
}
