// Stand-in for the NetEase IM SDK signalling channel member (com.netease.nimlib.sdk.avsignalling.model.MemberInfo).
package com.netease.nimlib.sdk.avsignalling.model;

import org.json.JSONObject;

public class MemberInfo {
    private final String accountId;
    private final long uid;

    public MemberInfo(JSONObject json) {
        accountId = json.optString("accid", null);
        uid = json.optLong("uid");
    }

    public long getUid() {
        return uid;
    }
}
