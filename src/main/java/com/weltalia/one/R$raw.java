/*
 * Holds int IDs for eight raw resources under type byte 0x11, indexes 0 to 7.
 * Resources.openRawResource opens each one as a stream of its stored bytes.
 */
package com.weltalia.one;

public final class R$raw {
    public static final int fs_ic_g = 0x7f110000;
    public static final int fs_ic_g_p = 0x7f110001;
    public static final int fs_ic_s = 0x7f110002;
    public static final int fs_ic_s_p = 0x7f110003;
    public static final int fs_incoming_call_ring = 0x7f110004;
    public static final int fs_new_msg = 0x7f110005;
    public static final int keep = 0x7f110006;
    public static final int ps_click_music = 0x7f110007;

    private R$raw() {
    }
}
