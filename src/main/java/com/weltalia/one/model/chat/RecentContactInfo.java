package com.weltalia.one.model.chat;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Bus event carrying the recent contacts that the IM SDK reported as changed.
 */
public class RecentContactInfo {
    private List<RecentContact> contacts;

    public RecentContactInfo(List<RecentContact> contacts) {
        this.contacts = contacts;
    }

    public List<RecentContact> getContacts() {
        return contacts;
    }
}
