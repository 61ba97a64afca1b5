package core.util;

import java.util.regex.Pattern;

public final class Patterns {
    /** Letters, digits and underscores only. */
    public static final Pattern DEFAULT = Pattern.compile("^\\w+$");
}
