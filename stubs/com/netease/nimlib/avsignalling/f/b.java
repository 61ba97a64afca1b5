// Stand-in for an IM SDK internal: a signalling multi-client sync response carrying one packet.
package com.netease.nimlib.avsignalling.f;

import com.netease.nimlib.push.packet.b.c_2;

public class b extends com.netease.nimlib.d.e.a_2 {
    private final c_2 packet;

    public b(int code, c_2 packet) {
        super(code);
        this.packet = packet;
    }

    public c_2 a() {
        return packet;
    }
}
