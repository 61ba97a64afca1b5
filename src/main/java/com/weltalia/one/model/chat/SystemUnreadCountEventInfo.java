package com.weltalia.one.model.chat;

/**
 * Bus event with the unread count of the system-notice conversation.
 */
public class SystemUnreadCountEventInfo {

    private int count;

    public SystemUnreadCountEventInfo(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
