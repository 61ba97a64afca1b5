/*
 * String helpers that turn camel-case names into underscore form and strip a prefix. Both return
 * null for null input.
 */
package util;

public final class StringTools {
    /** "userName" and "UserName" give "user_name"; "HTMLParser" gives "html_parser". */
    public static String toUnderlineCase(String str) {
        if (str == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                char prev = str.charAt(i - 1);
                boolean nextLower = i + 1 < str.length() && Character.isLowerCase(str.charAt(i + 1));
                // An underscore goes before an uppercase letter that follows a non-uppercase
                // character, or that ends a capital run before a lowercase letter. In
                // "HTMLParser", 'P' has 'L' before it and 'a' after it, so it gets one. An
                // existing underscore is never doubled.
                if (prev != '_' && (!Character.isUpperCase(prev) || nextLower)) sb.append('_');
            }
            sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }

    public static String removePrefix(String str, String prefix) {
        // The string comes back unchanged when either argument is null or the prefix does not
        // match. An empty prefix returns the whole string.
        if (str == null || prefix == null || !str.startsWith(prefix)) return str;
        return str.substring(prefix.length());
    }
}
