// Stand-in for an IM SDK internal: send options of the IM link.
package com.netease.nimlib.d.g;

public final class b {
    public static final int d = 0;
}
