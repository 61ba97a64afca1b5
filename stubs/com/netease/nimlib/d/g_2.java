// Stand-in for an IM SDK internal: the IM link that sends requests to the server stand-in.
package com.netease.nimlib.d;

import com.netease.nimlib.d.d.d.a_2;
import com.netease.nimlib.impl.NimHub;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 a() {
        return INSTANCE;
    }

    public void a(a_2 request, int options) {
        NimHub.onRequest(request);
    }
}
