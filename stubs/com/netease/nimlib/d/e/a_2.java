// Stand-in for an IM SDK internal: a response from the IM link, successful when its code is 200.
package com.netease.nimlib.d.e;

public abstract class a_2 {
    private final int code;

    protected a_2(int code) {
        this.code = code;
    }

    public boolean n() {
        return code == 200;
    }
}
