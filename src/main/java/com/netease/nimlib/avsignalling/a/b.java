/*
 * Handles one pushed signalling response and forwards it only when it decodes to an
 * invite-acknowledge event. The packet goes through b.b.a twice: first to get the event type from
 * the attach JSON, then to build the event itself. Unknown types are logged and dropped, and so is
 * anything that is not an InviteAckEvent, which b.b.a builds only for REJECT and ACCEPT.
 * Everything else goes to g.a_2.a.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.d.c.i_2;
import com.netease.nimlib.d.e.a_2;
import com.netease.nimlib.push.packet.b.c_2;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;

/**
 * 多端同步处理器
 */
public class b extends i_2 {


    @Override
    public void a(a_2 response) {
        if (!response.n()) {
            return;
        }
        // The cast to the concrete response type happens only after n() has returned true.
        com.netease.nimlib.avsignalling.f.b response1=(com.netease.nimlib.avsignalling.f.b)response;
        c_2 packet = response1.a();
        SignallingEventType eventType = com.netease.nimlib.avsignalling.b.b.a(packet);
        if(eventType == SignallingEventType.UN_KNOW){
            com.netease.nimlib.l.b.b.a_2.e("MultiClientNotifySyncResponseHandler", "event type is nu know , attach = " + packet.c(19));
            return;
        }

        ChannelCommonEvent event = com.netease.nimlib.avsignalling.b.b.a(packet, eventType);
        if(!(event instanceof InviteAckEvent)) {
            com.netease.nimlib.l.b.b.a_2.e("MultiClientNotifySyncResponseHandler", "event type is not invite ack event  , attach = " + packet.c(19));
            return;
        }
        com.netease.nimlib.avsignalling.g.a_2.a((InviteAckEvent) event);
    }
}
