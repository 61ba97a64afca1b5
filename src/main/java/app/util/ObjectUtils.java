/*
 * Null-safe emptiness checks over strings, collections, maps and object arrays, plus
 * bounds-checked list access.
 */
package app.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 泛型对象工具类
 */
public class ObjectUtils {
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof String) {
            return StringUtils.isEmpty(object.toString());
        }
        if (object instanceof Collection) {
            return ((Collection) object).size() == 0;
        }
        if (object instanceof Map) {
            return ((Map) object).size() == 0;
        }
        if (object instanceof Object[]) {
            return ((Object[]) object).length == 0;
        }
        // Any other type counts as non-empty, including primitive arrays such as an empty int[],
        // which is not an Object[].
        return false;
    }


    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static <T> T getOrNull(List<T> list, int index) {
        // Null or too-short lists give null; a negative index passes this check and reaches
        // list.get.
        if (list == null || list.size() <= index) {
            return null;
        } else {
            return list.get(index);
        }
    }
}
