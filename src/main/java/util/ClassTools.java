package util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ClassTools {
    /** A plain concrete class: not an interface, abstract, enum, array, primitive or synthetic. */
    public static boolean isNormalClass(Class<?> clazz) {
        return clazz != null && !clazz.isInterface() && !Modifier.isAbstract(clazz.getModifiers())
                && !clazz.isEnum() && !clazz.isArray() && !clazz.isPrimitive() && !clazz.isSynthetic();
    }

    public static Method setAccessible(Method method) {
        if (method != null) method.setAccessible(true);
        return method;
    }
}
