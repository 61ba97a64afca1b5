// Stand-in for the NetEase IM SDK's conversation record (the object behind RecentContact).
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Answers all but contactId and unread from the last message, so last must be set before those
 * getters.
 */
public class RecentContactImpl implements RecentContact {
    final String contactId;
    MessageImpl last;
    int unread;

    RecentContactImpl(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    @Override
    public String getContent() {
        return last.getContent();
    }

    @Override
    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    @Override
    public int getUnreadCount() {
        return unread;
    }

    @Override
    public long getTime() {
        return last.time;
    }
}
