package util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Type lookups on reflected members that accept null: a method's return class, its first
 * parameter's class and a field's declared class. Each gives null when the member is null.
 */
public final class TypeResolver {
    public static Class<?> getReturnClass(Method method) {
        return method == null ? null : method.getReturnType();
    }

    public static Class<?> getFirstParamClass(Method method) {
        // Also returns null for a method that takes no parameters.
        return method == null || method.getParameterTypes().length == 0 ? null : method.getParameterTypes()[0];
    }

    public static Class<?> getFieldClass(Field field) {
        return field == null ? null : field.getType();
    }
}
