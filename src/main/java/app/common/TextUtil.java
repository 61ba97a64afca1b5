/*
 * Returns the fallback only for null; an empty string stays empty.
 */
package app.common;

public final class TextUtil {
    public static String orDefault(String value, String defValue) {
        return value == null ? defValue : value;
    }
}
