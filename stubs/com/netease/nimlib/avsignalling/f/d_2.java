// Stand-in for an IM SDK internal: a signalling online notify response carrying one packet.
package com.netease.nimlib.avsignalling.f;

import com.netease.nimlib.push.packet.b.c_2;

public class d_2 extends com.netease.nimlib.d.e.a_2 {
    private final c_2 packet;

    public d_2(int code, c_2 packet) {
        super(code);
        this.packet = packet;
    }

    public c_2 a() {
        return packet;
    }
}
