/*
 * True only for a non-null array with at least one element.
 */
package tools;

public final class ArrayUtils {
    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }
}
