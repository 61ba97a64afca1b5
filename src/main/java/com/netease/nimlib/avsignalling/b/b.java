/*
 * Decodes signalling packets into typed events. The one-argument a reads the event type from the
 * "type" field of the attach JSON at key 19. The two-argument a builds common channel data through
 * the private b and then picks the event class from the given type. Callers run the type reader
 * first and pass its result to the builder, which parses the attach string again itself when it
 * needs the join member.
 */
package com.netease.nimlib.avsignalling.b;

import com.netease.nimlib.avsignalling.d.a_2;
import com.netease.nimlib.avsignalling.d.d_2;
import com.netease.nimlib.push.packet.b.c_2;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCloseEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.ControlEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;
import com.netease.nimlib.session.l_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class b {


    public static SignallingEventType a(c_2 packet) {
        String attach = packet.c(19);

        // When attach is not valid JSON or has no integer "type", this -1 is what retrieval
        // receives.
        int type = -1;

        try {
            JSONObject attachJson = new JSONObject(attach);
            type = attachJson.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return SignallingEventType.retrieval(type);
    }

    /**
     * eventType is only passed through into the result; status at key 8 and the long at key 24 are
     * read here in addition to the fields a_2 copies.
     */
    private static d_2 b(c_2 packet,
                                                        SignallingEventType eventType) {
        int type = packet.d(1);
        String channelId = packet.c(2);
        String channelName = packet.c(3);
        long createTime = packet.e(4);
        long expiredTime = packet.e(5);
        String token = packet.c(6);

        String extraInfo = packet.c(7);

        int status = packet.d(8);

        long account = packet.e(24);

        a_2 channelInfo = new a_2();
        channelInfo.a(ChannelType.retrieveType(type));
        channelInfo.a(channelId);
        channelInfo.b(channelName);
        channelInfo.c(extraInfo);
        channelInfo.a(createTime);
        channelInfo.b(expiredTime);
        channelInfo.d(token);
        channelInfo.a(ChannelStatus.retrieve(status));

        String sourceExtension = packet.c(20);
        String extension = packet.c(10);

        return new d_2(channelInfo , extension , sourceExtension , eventType , account);
    }


    /**
     * Returns null for a JOIN without a parsable member and for any type the switch does not list,
     * such as UN_KNOW; eventType must not be null, since a switch on a null enum throws.
     */
    public static ChannelCommonEvent a(c_2 packet, SignallingEventType eventType) {
        String attach = packet.c(19);
        // Common channel data is built before the switch for every type, even when no event is
        // returned.
        d_2 baseInfo = b(packet, eventType);

        String requestId = packet.c(11);
        String requestToken = packet.c(12);

        ChannelCommonEvent event = null;
        switch (eventType) {
            case CLOSE:
                event = new ChannelCloseEvent(baseInfo);
                break;

            case JOIN:
                MemberInfo joinMember = null;
                String memberJson = null;
                try {
                    JSONObject attachJson = new JSONObject(attach);
                    // A missing "member" key gives an empty string, which the JSONObject
                    // constructor rejects, so that case ends in the null-member log below.
                    memberJson = attachJson.optString("member");
                    if(memberJson != null) {
                        joinMember = new MemberInfo(new JSONObject(memberJson));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

                if(joinMember == null){
                    com.netease.nimlib.l.b.b.a_2.e("SignallingNotifyHelper", " signal notify handler join type , joinMember = null , memberJson =  " + memberJson);
                    break;
                }

                event = new UserJoinEvent(baseInfo , joinMember);
                break;

            case INVITE:
                // Push is requested only when key 13 holds exactly 1; the title and content come
                // from keys 14 and 15, and the payload string at key 16 is passed through l_2.c to
                // get the map.
                boolean pushNeed = packet.d(13) == 1;
                String pushTitle = packet.c(14);
                String pushContent = packet.c(15);
                Map<String, Object> pushPayload = l_2.c(packet.c(16));

                SignallingPushConfig param = new SignallingPushConfig(pushNeed , pushTitle , pushContent , pushPayload);
                //被邀请
                event = new InvitedEvent(baseInfo ,  requestId , requestToken , param);
                break;

            case CANCEL_INVITE:
                // A cancelled invite carries the request id and token but no push config.
                event = new CanceledInviteEvent(baseInfo , requestId, requestToken);
                break;

            case REJECT:
                // REJECT and ACCEPT share InviteAckEvent and differ only in InviteAckStatus, which
                // is why the multi-client handler's instanceof check admits both.
                event = new InviteAckEvent(baseInfo , requestId , requestToken , InviteAckStatus.REJECT);
                break;

            case ACCEPT:
                event = new InviteAckEvent(baseInfo , requestId , requestToken , InviteAckStatus.ACCEPT);
                break;

            case LEAVE:
                event = new UserLeaveEvent(baseInfo);
                break;

            case CONTROL:
                event = new ControlEvent(baseInfo);
                break;
        }
        return event;
    }
}
