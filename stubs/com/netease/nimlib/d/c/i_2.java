// Stand-in for an IM SDK internal: a handler of one kind of response from the IM link.
package com.netease.nimlib.d.c;

import com.netease.nimlib.d.e.a_2;

public abstract class i_2 {
    public abstract void a(a_2 response);
}
