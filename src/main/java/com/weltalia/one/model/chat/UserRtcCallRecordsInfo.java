/*
 * Carries one flag, showUnread, set by the constructor and available as a public field and through
 * a getter and setter.
 */
package com.weltalia.one.model.chat;

public class UserRtcCallRecordsInfo {

    public boolean showUnread;

    public UserRtcCallRecordsInfo(boolean showUnread) {
        this.showUnread = showUnread;
    }

    public boolean isShowUnread() {
        return showUnread;
    }

    public void setShowUnread(boolean showUnread) {
        this.showUnread = showUnread;
    }
}
