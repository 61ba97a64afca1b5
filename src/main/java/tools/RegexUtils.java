package tools;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** True when the whole input matches; null pattern or input never match. */
    public static boolean isMatch(Pattern pattern, CharSequence input) {
        return pattern != null && input != null && pattern.matcher(input).matches();
    }
}
