// Stand-in for an IM SDK internal: the signalling unread-sync response carrying a batch of packets.
package com.netease.nimlib.avsignalling.f;

import java.util.ArrayList;

public class c_2 extends com.netease.nimlib.d.e.a_2 {
    private final ArrayList<com.netease.nimlib.push.packet.b.c_2> packets;

    public c_2(int code, ArrayList<com.netease.nimlib.push.packet.b.c_2> packets) {
        super(code);
        this.packets = packets;
    }

    public ArrayList<com.netease.nimlib.push.packet.b.c_2> a() {
        return packets;
    }
}
