/*
 * Turns a batch of signalling packets from one response into events. Each packet is decoded
 * through b.b, and the positive id at key 22 is collected from each packet that yields an event.
 * All collected ids go out in one request, then the events are sorted by time and passed, in that
 * order, to SignallingInteract.b and to g.a_2.a. An empty or null packet list ends handling before
 * anything is sent.
 */
package com.netease.nimlib.avsignalling.a;

import com.netease.nimlib.avsignalling.plugin.SignallingInteract;
import com.netease.nimlib.d.c.i_2;
import com.netease.nimlib.d.e.a_2;
import com.netease.nimlib.d.g_2;
import com.netease.nimlib.push.packet.b.c_2;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class e_2 extends i_2 {
    @Override
    public void a(a_2 response) {
        if(!response.n()) {
            return;
        }

        com.netease.nimlib.avsignalling.f.c_2 syncResponse = (com.netease.nimlib.avsignalling.f.c_2) response;
        ArrayList<c_2> packets = syncResponse.a();
        if(packets == null || packets.isEmpty()) {
            return;
        }
        // The two lists fill independently, but an id is added only after its packet has produced
        // an event, since both continue statements skip the id read.
        ArrayList<Long> readAckIds = new ArrayList<>();
        ArrayList<ChannelCommonEvent> events = new ArrayList<>();

        for (c_2 packet : packets) {
            SignallingEventType eventType = com.netease.nimlib.avsignalling.b.b.a(packet);
            if(eventType == SignallingEventType.UN_KNOW){
                com.netease.nimlib.l.b.b.a_2.e("SignallingSyncUnreadHandler", "event type is nu know , attach = " + packet.c(19));
                continue;
            }

            //构造事件对象
            ChannelCommonEvent event = com.netease.nimlib.avsignalling.b.b.a(packet, eventType);
            if(event == null) {
                com.netease.nimlib.l.b.b.a_2.e("SignallingSyncUnreadHandler",  "event = null  , eventType = " + eventType);
                continue;
            }
            events.add(event);

            // Zero or negative values add nothing for that packet.
            long readAckId = packet.e(22);
            if(readAckId > 0) {
                readAckIds.add(readAckId);
            }
        }

        if(readAckIds .size() > 0) {
            // The two private overloads are told apart by element type: an ArrayList<Long> matches
            // only the List<Long> one.
            a(readAckIds);
        }
        if(events.size() > 0) {
            // Sorting is in place, so both deliveries below receive the same time-ordered list.
            a(events);
            //抄送上去
            SignallingInteract.b(events);

            //抄送上去
            com.netease.nimlib.avsignalling.g.a_2.a(events);
        }
    }

    /**
     * Orders ascending by getTime(), so times 300, 100, 200 become 100, 200, 300. Collections.sort
     * is stable, so events with equal times keep packet order.
     */
    private void a(ArrayList<ChannelCommonEvent> events) {
        Collections.sort(events, new Comparator<ChannelCommonEvent>() {
            @Override
            public int compare(ChannelCommonEvent o1, ChannelCommonEvent o2) {
                return Long.compare(o1.getTime(), o2.getTime());
            }
        });
    }


    /**
     * Builds one request carrying every id along with the byte values 15 and 11, and hands it to
     * g_2.a().a with g.b.d as the second argument.
     */
    private void a(List<Long> ids) {
        com.netease.nimlib.d.d.d.a_2 readAckRequest = new com.netease.nimlib.d.d.d.a_2();
        readAckRequest.a((byte) 15);
        readAckRequest.b((byte) 11);
        readAckRequest.a(ids);

        g_2.a().a(readAckRequest, com.netease.nimlib.d.g.b.d);
    }

}
