/*
 * Handles a single pushed signalling response by decoding its packet's event type and event
 * through b.b and passing every event it builds to g.a_2.a. Unknown types and null events are
 * logged and dropped. JOIN and LEAVE events are first handed to the object returned by c.a_2.a(),
 * so that call comes before the general dispatch.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.d.c.i_2;
import com.netease.nimlib.d.e.a_2;
import com.netease.nimlib.push.packet.b.c_2;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;

public class d_2 extends i_2 {
    @Override
    public void a(a_2 response) {
        if(!response.n()) {
            return;
        }
        com.netease.nimlib.avsignalling.f.d_2 response1=(com.netease.nimlib.avsignalling.f.d_2)response;
        c_2 packet = response1.a();
        SignallingEventType eventType = com.netease.nimlib.avsignalling.b.b.a(packet);
        if(eventType == SignallingEventType.UN_KNOW){
            com.netease.nimlib.l.b.b.a_2.e("SignallingNotifyHandler", "event type is nu know , attach = " + packet.c(19));
            return;
        }

        //构造事件对象
        ChannelCommonEvent event = com.netease.nimlib.avsignalling.b.b.a(packet, eventType);
        // A null event comes from a JOIN whose member JSON could not be parsed, or from a type the
        // builder's switch does not list.
        if(event == null) {
            com.netease.nimlib.l.b.b.a_2.e("SignallingNotifyHandler",  "event = null  , eventType = " + eventType);
            return;
        }

        if(eventType == SignallingEventType.JOIN) {
            // These casts hold because b.b.a builds a UserJoinEvent for JOIN and a UserLeaveEvent
            // for LEAVE.
            com.netease.nimlib.avsignalling.c.a_2.a().a((UserJoinEvent)event);
        }else if (eventType==SignallingEventType.LEAVE){
            com.netease.nimlib.avsignalling.c.a_2.a().a((UserLeaveEvent)event);
        }

        com.netease.nimlib.avsignalling.g.a_2.a(event);
    }
}
