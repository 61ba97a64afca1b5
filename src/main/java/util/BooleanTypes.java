/*
 * True for the primitive boolean class or its Boolean wrapper.
 */
package util;

public final class BooleanTypes {
    public static boolean isBoolean(Class<?> clazz) {
        return clazz == boolean.class || clazz == Boolean.class;
    }
}
