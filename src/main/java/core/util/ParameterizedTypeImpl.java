/*
 * Holds a raw type, owner type and type arguments as a ParameterizedType, for building generic
 * types at runtime, and renders them like Java source. toString uses appendTypeNames for the
 * argument list, which can also be called alone to join any list of types.
 */
package core.util;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import tools.ArrayUtils;
import text.StringHelper;

/**
 * ParameterizedType implementation class support
 *
 * @see java.lang.reflect.ParameterizedType
 */
public class ParameterizedTypeImpl implements ParameterizedType, Serializable {

    private static final long serialVersionUID = 1;
    public final Type[] typeArguments;
    public final Type ownerType;
    public final Type rawType;

    public ParameterizedTypeImpl(final Type[] typeArguments, final Type ownerType, final Type rawType) {
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    public static StringBuilder appendTypeNames(final StringBuilder sb, final String nameJoin, final Type... actualTypeArguments) {
        if (ArrayUtils.isNotEmpty(actualTypeArguments)) {
            boolean firstDone = false;
            for (final Type t : actualTypeArguments) {
                if (firstDone) {
                    sb.append(nameJoin);
                } else {
                    firstDone = true;
                }
                // Classes print by getName, other types through StringHelper.str; for example
                // String and Integer joined with ", " give "java.lang.String, java.lang.Integer".
                sb.append(t instanceof Class ? ((Class<?>) t).getName() : StringHelper.str(t));
            }
        }
        return sb;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        final Type rawClazzType = this.ownerType;
        // rawType must be a Class, or this cast throws ClassCastException.
        final Class<?> rawClazz = (Class<?>) this.rawType;
        // With an owner the result is the owner's name, a dot, then the raw type's simple name:
        // owner java.util.Map, raw Map.Entry and arguments String, Integer give
        // "java.util.Map.Entry<java.lang.String, java.lang.Integer>".
        if (rawClazzType == null) {
            sb.append(rawClazz.getName());
        } else {
            if (rawClazzType instanceof Class) {
                sb.append(((Class<?>) rawClazzType).getName());
            } else {
                sb.append(rawClazzType.toString());
            }
            sb.append('.');
            sb.append(rawClazz.getSimpleName());
        }
        sb.append('<');
        appendTypeNames(sb, ", ", this.typeArguments).append('>');
        return sb.toString();
    }
}
