package tools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class GenericUtils {
    /** The first type argument given to the nearest parameterized superclass of clazz, or null. */
    public static Type getTypeArgument(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        return null;
    }
}
