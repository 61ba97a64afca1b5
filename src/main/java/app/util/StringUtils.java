/*
 * Null-tolerant string helpers for file extensions, percent text, blank and JSON checks,
 * whitespace removal, integer parsing with a default, truncation and random numbers. Blank means
 * null, all-whitespace or the literal text "null", and parseIntOrDefault and truncate rely on that
 * definition. The later methods are aliases of the earlier ones.
 */
package app.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {

    public static String getFileExtension(String fileName) {
        String ext = "";
        if (fileName != null && fileName.length() > 0) {
            // The extension is the text after the last dot and is empty when there is no dot or
            // the dot is last: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", and "a." gives "".
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length() - 1) {
                ext = fileName.substring(i + 1);
            }
        }
        return ext;
    }

    public static String formatPercent(float percent) {
        // The value is scaled by 100 and truncated toward zero, not rounded, so 0.129f gives
        // "12%".
        int i = (int) (percent * 100);
        return String.format(Locale.US, "%d%%", i);
    }

    public static int randomInRange(int from, int to) {
        Random random = new Random();
        // to must be positive for nextInt. With from 5 and to 10, nextInt gives 0 to 9, % 6 maps
        // that to 0 to 5, and adding 5 gives 5 to 10 inclusive.
        int randomNum = random.nextInt(to) % (to - from + 1) + from;
        return randomNum;
    }

    /**
     * <p>Checks if a String is whitespace, empty (""), null or the text "null".</p>
     *
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank(&quot;&quot;)        = true
     * StringUtils.isBlank(&quot; &quot;)       = true
     * StringUtils.isBlank(&quot;null&quot;)    = true
     * StringUtils.isBlank(&quot;bob&quot;)     = false
     * StringUtils.isBlank(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty, whitespace or "null"
     */
    public static boolean isBlank(String str) {
        // "null" is compared untrimmed and case-sensitively, so " null" and "NULL" are not blank.
        return str == null
                || "".equals(str.trim())
                || "null".equals(str);
    }

    public static boolean isJson(String src) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(src);
            // Only objects and arrays count. A bare number, string or boolean parses but returns
            // false, and parse errors are swallowed.
            if (element != null) {
                if (element.isJsonObject()) {
                    return true;
                }
                if (element.isJsonArray()) {
                    return true;
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }


    public static String removeWhitespace(String str) {
        if (str == null) {
            return null;
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(str);

        // Walks backwards so that deleting a character does not shift the indices still to be
        // visited. Only space, newline, tab and carriage return are removed.
        for (int i = builder.length() - 1; i >= 0; i--) {
            if (' ' == builder.charAt(i) || '\n' == builder.charAt(i) || '\t' == builder.charAt(i)
                    || '\r' == builder.charAt(i)) {
                builder.deleteCharAt(i);
            }
        }

        return builder.toString();
    }

    public static int parseIntOrDefault(String str, int defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }

        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42; non-digits or int overflow
            // give the default.
            int services = Integer.parseInt(str.trim());
            return services;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String truncate(final String str, final int maxChars) {
        if (isBlank(str)) {
            return "";
        }

        // maxChars counts the characters kept before the "..." suffix, so "abcdef" with 3 gives
        // "abc...". Blank input, including "null", gives "".
        if (str.length() > maxChars) {
            return str.substring(0, maxChars).concat("...");
        }

        return str;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isJsonLike(String src) {
        return isJson(src);
    }

    public static boolean hasText(String str) {
        return isNotBlank(str);
    }

    public static String ellipsize(String str, int maxChars) {
        return truncate(str, maxChars);
    }

    public static int randomInt(int from, int to) {
        return randomInRange(from, to);
    }

    public static int toIntOrDefault(String str, int defaultValue) {
        return parseIntOrDefault(str, defaultValue);
    }

    public static int parseInt(String str, int defaultValue) {
        return parseIntOrDefault(str, defaultValue);
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    public static String formatProgress(float percent) {
        return formatPercent(percent);
    }
}
