// Stand-in for an IM SDK internal: the SDK log.
package com.netease.nimlib.l.b.b;

import android.util.Log;

public class a_2 {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
