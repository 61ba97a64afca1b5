// Stand-in for the NetEase IM SDK custom system notification (com.netease.nimlib.sdk.msg.model.CustomNotification).
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private final String fromAccount;
    private final String content;

    public CustomNotification(String fromAccount, String content) {
        this.fromAccount = fromAccount;
        this.content = content;
    }
}
