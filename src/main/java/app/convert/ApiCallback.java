/*
 * Converts loosely typed stored values into Boolean, Integer, Long, String, JSON settings or a
 * JSON element. When a value cannot be read as the asked type, the caller's default comes back.
 */
package app.convert;

import androidx.annotation.Nullable;

import java.util.List;

import app.data.DataElement;
import app.data.DataElementImpl;
import app.util.CollectionUtil;
import session.SessionSettings;
import session.SessionSettingsImpl;

/** Reads stored values as a type: a value of another type gives the default (numbers and text convert where they can). */
public final class ApiCallback {
    @Nullable
    public static Boolean asBoolean(@Nullable Object value, @Nullable Boolean defValue) {
        if (value instanceof Boolean) return (Boolean) value;
        // Matching ignores case, so "TRUE" gives true; a null value becomes "null" here and falls
        // through to the default.
        if ("true".equalsIgnoreCase(String.valueOf(value))) return true;
        if ("false".equalsIgnoreCase(String.valueOf(value))) return false;
        return defValue;
    }

    @Nullable
    public static Integer asInt(@Nullable Object value, @Nullable Integer defValue) {
        Long l = asLong(value, null);
        // Narrows with intValue, so an out-of-range long wraps instead of using the default, e.g.
        // 4294967297 gives 1.
        return l == null ? defValue : Integer.valueOf(l.intValue());
    }

    @Nullable
    public static Long asLong(@Nullable Object value, @Nullable Long defValue) {
        // A Double 2.9 truncates to 2, but the string "2.9" fails to parse and gives the default.
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defValue;
    }

    @Nullable
    public static String asString(@Nullable Object value, @Nullable String defValue) {
        return value == null ? defValue : String.valueOf(value);
    }

    /** strict: null when the text is missing or not a JSON object; otherwise an empty object then. */
    @Nullable
    public static SessionSettings asJson(@Nullable String text, boolean strict) {
        SessionSettings json = SessionSettingsImpl.fromString(text);
        // When parsing fails, strict passes the null through; non-strict gives a new empty
        // settings object.
        return json != null || strict ? json : SessionSettingsImpl.create();
    }

    @Nullable
    public static DataElement asModel(@Nullable String text, boolean strict) {
        // Only null text is treated specially; any other text is wrapped unparsed, whatever strict
        // is.
        if (text == null) return strict ? null : DataElementImpl.fromString("");
        return DataElementImpl.fromString(text);
    }

    public static <T> List<T> copyOf(List<T> list) {
        return CollectionUtil.copyList(list);
    }
}
