// Stand-in for an IM SDK internal: a request to the IM link (service id, command id, message ids).
package com.netease.nimlib.d.d.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public byte sid;
    public byte cid;
    public final List<Long> ids = new ArrayList<>();

    public void a(byte sid) {
        this.sid = sid;
    }

    public void b(byte cid) {
        this.cid = cid;
    }

    public void a(List<Long> ids) {
        this.ids.addAll(ids);
    }
}
