/*
 * Reads typed values from parameter maps, Bundles and Intents whose values may be plain Java
 * objects, strings or Gson JsonPrimitives. Each getter delegates to a parse or string helper that
 * accepts any of these forms. The parse helpers return null or a default on unparseable input
 * instead of throwing, so callers choose between nullable results (getBoolean, parseInt) and
 * primitives with defaults.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.util.Map;

public class ParamUtils {

    public static Boolean getBoolean(Map<String, ? extends Serializable> paramMap, String paramName) {
        Boolean result = null;
        if (paramMap == null) {
            return result;
        }
        try {
            // A parsing problem is caught here, so a bad value gives null rather than an
            // exception.
            result = parseBoolean(paramMap.get(paramName), null);
        } catch (Throwable e) {
            new StringBuilder().append("getBool: read \" + key + \" in bundle:").append(e);
        }
        return result;
    }

    public static boolean getBooleanOrFalse(Map<String, ? extends Serializable> paramMap, String paramName) {
        Boolean bool = getBoolean(paramMap, paramName);
        return bool != null ? bool : false;
    }

    /**
     * Only Boolean values, case-insensitive "true"/"false" strings and JsonPrimitives are
     * recognised; anything else, including "1" or "yes", gives defaultValue. A JsonPrimitive goes
     * through Gson's getAsBoolean, so it never falls back to defaultValue.
     */
    public static Boolean parseBoolean(Object obj, Boolean defaultValue) {
        if (obj instanceof Boolean) {
            return (boolean) obj;
        } else if (obj instanceof String) {
            String str = (String) obj;
            if ("true".equalsIgnoreCase(str)) {
                return true;
            }
            if ("false".equalsIgnoreCase(str)) {
                return false;
            }
        } else if (obj instanceof JsonPrimitive) {
            return ((JsonPrimitive) obj).getAsBoolean();
        }

        return defaultValue;
    }

    public static int getInt(Bundle bundle, String key) {
        return getInt(bundle, key, 0);
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        // bundle must be non-null here, unlike the Map overload, which returns defaultValue for a
        // null map.
        Integer value = parseInt(bundle.getSerializable(key));
        return value != null ? value : defaultValue;
    }

    public static int getInt(Map<String, ? extends Serializable> paramMap, String key, int defaultValue) {
        if (paramMap == null) {
            return defaultValue;
        }

        Integer value = parseInt(paramMap.get(key));
        return value != null ? value : defaultValue;
    }

    /**
     * Returns null for null, for unsupported types and for unparseable text. A Long outside int
     * range is rejected by checking that the narrowing round-trips: 3000000000L casts to
     * -1294967296, which differs, so the exception is caught and null is returned. Other Number
     * types go through toString, so 2.5 becomes "2.5", which Integer.parseInt rejects, again
     * giving null.
     */
    public static Integer parseInt(Object obj) {
        Integer value = null;
        try {
            if (obj instanceof Integer) {
                value = (int) obj;
            } else if (obj instanceof String) {
                value = Integer.parseInt((String) obj);
            } else if (obj instanceof Long) {
                int intValue = (int) (long) obj;
                if (intValue != (long) obj) {
                    throw new Exception((long) obj + " is overflow");
                }
                value = intValue;
            } else if (obj instanceof Number) {
                value = Integer.parseInt(obj.toString());
            } else if (obj instanceof JsonPrimitive) {
                JsonPrimitive primitive = ((JsonPrimitive) obj);
                if (primitive.isNumber()) {
                    // Recurses on the wrapped Number, so numeric primitives get the same Integer,
                    // Long and overflow handling.
                    value = parseInt(primitive.getAsNumber());
                } else if (primitive.isString()) {
                    value = Integer.parseInt(primitive.getAsString());
                }
            }
        } catch (Throwable e) {
            new StringBuilder().append("parseInt ").append(obj);
        }

        return value;
    }

    public static String getString(Intent intent, String key) {
        return getString(intent != null ? intent.getExtras() : null, key);
    }

    public static String getString(Bundle bundle, String key) {
        return toStringValue(bundle != null ? bundle.get(key) : null);
    }

    public static String getString(Map<String, ? extends Serializable> paramMap, String key) {
        return toStringValue(paramMap != null ? paramMap.get(key) : null);
    }

    /**
     * Null becomes an empty string, never "null". A JsonPrimitive yields its raw text, so a JSON
     * string "a" gives a rather than the quoted form.
     */
    public static String toStringValue(Object obj) {
        if (obj == null) {
            return "";
        }

        if (obj instanceof JsonPrimitive) {
            return ((JsonPrimitive) obj).getAsString();
        }

        return String.valueOf(obj);
    }

    public static String getParam(Map<String, ? extends Serializable> paramMap, String key) {
        return getString(paramMap, key);
    }

    public static Serializable getObject(Map<String, ? extends Serializable> paramMap, String key) {
        return paramMap != null ? paramMap.get(key) : null;
    }

    public static String getQueryParam(Map<String, ? extends Serializable> paramMap, String key) {
        return getString(paramMap, key);
    }

    public static String getStringExtra(Intent intent, String key) {
        return getString(intent, key);
    }

    public static boolean getBoolean(Boolean value, boolean defaultValue) {
        return value != null ? value : defaultValue;
    }
}
