/*
 * Holds int IDs for three plural string resources under type byte 0x10.
 * Resources.getQuantityString takes these IDs and picks the wording for a count.
 */
package com.weltalia.one;

public final class R$plurals {
    public static final int exo_controls_fastforward_by_amount_description = 0x7f100000;
    public static final int exo_controls_rewind_by_amount_description = 0x7f100001;
    public static final int mtrl_badge_content_description = 0x7f100002;

    private R$plurals() {
    }
}
