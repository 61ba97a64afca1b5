/*
 * Modifier checks on a reflected field that accept null: a null field counts as neither public nor
 * static.
 */
package util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Modifiers {
    public static boolean isPublic(Field field) {
        return field != null && Modifier.isPublic(field.getModifiers());
    }

    public static boolean isStatic(Field field) {
        return field != null && Modifier.isStatic(field.getModifiers());
    }
}
