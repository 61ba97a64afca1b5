/*
 * Null-tolerant blank and empty checks, a toString that prints arrays, and placeholder formatting.
 */
package text;

import java.util.Arrays;

/** String helpers; format fills "{}" placeholders in order, or uses String.format when the pattern has none. */
public final class StringHelper {
    public static boolean isBlank(CharSequence s) {
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) if (!Character.isWhitespace(s.charAt(i))) return false;
        return true;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    public static String str(Object o) {
        if (o == null) return null;
        // Nested arrays print their contents through deepToString.
        if (o instanceof Object[]) return Arrays.deepToString((Object[]) o);
        return o.toString();
    }

    public static String format(String pattern, Object... args) {
        // With null or no args the pattern comes back as it is, even when it holds "{}" or "%s".
        if (pattern == null || args == null || args.length == 0) return pattern;
        if (!pattern.contains("{}")) return String.format(pattern, args);
        StringBuilder sb = new StringBuilder();
        int from = 0, i = 0, at;
        // Stops when either the args or the placeholders run out: format("{} and {}", "a") gives
        // "a and {}", and format("{}", "a", "b") gives "a".
        while (i < args.length && (at = pattern.indexOf("{}", from)) >= 0) {
            sb.append(pattern, from, at).append(str(args[i++]));
            from = at + 2;
        }
        return sb.append(pattern.substring(from)).toString();
    }
}
