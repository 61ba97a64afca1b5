/*
 * Reflection helpers. getMethods gives the public methods, including inherited ones. getFields
 * walks up the class chain collecting declared fields. getFieldName accepts null.
 */
package util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class Reflections {
    public static Method[] getMethods(Class<?> clazz) {
        return clazz.getMethods();
    }

    /** Declared fields of the class, then of each superclass. */
    public static Field[] getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // The walk stops before Object or at a null superclass, so an interface yields only its
        // own fields.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            // Synthetic fields are skipped. A field redeclared by a subclass appears once for each
            // class that declares it.
            for (Field f : c.getDeclaredFields()) if (!f.isSynthetic()) fields.add(f);
        }
        return fields.toArray(new Field[0]);
    }

    public static String getFieldName(Field field) {
        return field == null ? null : field.getName();
    }
}
