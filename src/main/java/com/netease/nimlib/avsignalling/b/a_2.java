/*
 * Static helpers that read signalling packet fields by numeric key. One copies keys 1 to 7 into a
 * new channel-info object, converting the integer type at key 1 through ChannelType.retrieveType.
 * The other parses the JSON array string at key 18 into MemberInfo objects, logging any parse
 * failure instead of throwing.
 */
package com.netease.nimlib.avsignalling.b;

import android.text.TextUtils;

import com.netease.nimlib.push.packet.b.c_2;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class a_2 {

    /**
     * Fills the same channel fields as the private b method in b.b, except that the status at key
     * 8 is not read or set here.
     */
    public static com.netease.nimlib.avsignalling.d.a_2 a(c_2 packet){
        int type = packet.d(1);
        String channelId = packet.c(2);
        String channelName = packet.c(3);
        String extraInfo = packet.c(7);
        long createTime = packet.e(4) ;
        long expiredTime = packet.e(5);
        String token = packet.c(6);
        com.netease.nimlib.avsignalling.d.a_2 channelInfo =new com.netease.nimlib.avsignalling.d.a_2();
        channelInfo.a(ChannelType.retrieveType(type));
        channelInfo.a(channelId);
        channelInfo.b(channelName);
        channelInfo.c(extraInfo);
        channelInfo.a(createTime);
        channelInfo.b(expiredTime);
        channelInfo.d(token);
        return channelInfo;
    }

    public static ArrayList<MemberInfo> b(c_2 packet) {
        String memberJson = packet.c(18);
        // An empty or absent member string returns null rather than an empty list, so callers must
        // check for null.
        if (TextUtils.isEmpty(memberJson)) {
            return null;
        }

        ArrayList<MemberInfo> memberInfos = null;
        try {
            JSONArray jsonMembers = new JSONArray(memberJson);
            int jsonMembersSize = jsonMembers.length();
            // The list exists before parsing entries, so an exception at entry 2 returns a list
            // holding only entries 0 and 1. An exception in the JSONArray constructor returns
            // null.
            memberInfos = new ArrayList<>(jsonMembersSize);
            for ( int iter = 0; iter < jsonMembersSize; ++iter ) {
                // getJSONObject throws when an entry is not a JSON object, which leaves the loop
                // through the catch below.
                final JSONObject entry = jsonMembers.getJSONObject(iter);
                memberInfos.add(new MemberInfo(entry));
            }
        }catch (JSONException e){
            e.printStackTrace();
            com.netease.nimlib.l.b.b.a_2.e("SignallingHelper", "create members from json = " + memberJson + " , e = " + e);
        }

        return memberInfos;
    }

}
