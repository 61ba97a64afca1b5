/*
 * Holds int IDs for nine XML resources under type byte 0x15, indexes 0 to 8, which
 * Resources.getXml opens as a parser. The private constructor keeps the class from being
 * instantiated.
 */
package com.weltalia.one;

public final class R$xml {
    public static final int appsflyer_backup_rules = 0x7f150000;
    public static final int network_security_config = 0x7f150001;
    public static final int provider_paths = 0x7f150002;
    public static final int ps_file_paths = 0x7f150003;
    public static final int standalone_badge = 0x7f150004;
    public static final int standalone_badge_gravity_bottom_end = 0x7f150005;
    public static final int standalone_badge_gravity_bottom_start = 0x7f150006;
    public static final int standalone_badge_gravity_top_start = 0x7f150007;
    public static final int standalone_badge_offset = 0x7f150008;

    private R$xml() {
    }
}
