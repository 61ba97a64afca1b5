/*
 * Turns a bean into a map of property name to value by reading it through the getters held in its
 * cached BeanMeta. toMap and toMapConverted create a LinkedHashMap, fillMapConverted picks the key
 * transform, and fillMap walks the properties, invokes each getter and puts the value under the
 * transformed key. getMeta builds the metadata for a class once and keeps it in MetaCache for
 * later calls. The has and is checks scan a class's public methods and fields by name and
 * parameter count.
 */
package bean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import bean.BeanMeta.PropertyInfo;

import core.util.Transformer;

import util.ClassTools;
import util.Modifiers;
import util.StringTools;

public class BeanMapper {

    /**
     * to map
     */
    public static Map<String, Object> toMap(Object bean) {
        // Keys stay as field names and null values are kept; the LinkedHashMap keeps the order of
        // the cached property list.
        return toMapConverted(bean, false, false);
    }

    /*
     * fill map
     */
    public static Map<String, Object> fillMap(Object bean, final Map<String, Object> target, final boolean ignoreNull, final Transformer<String> tf) {
        if (bean == null) {
            return null;
        }
        // Properties arrive in BeanMeta's field-scan order, which is also the insertion order when
        // the target keeps order.
        final Collection<PropertyInfo> pfs = getMeta(bean.getClass()).propertyList();
        for (PropertyInfo pfi : pfs) {
            final String key = pfi.getName();
            final Method getter = pfi.getGetter();
            if (getter == null) {// could not read
                continue;
            }
            Object value;
            try {
                value = getter.invoke(bean);
            } catch (Exception e) {
                // A getter that throws or cannot be invoked drops just that property; the rest of
                // the bean is still copied.
                continue;
            }
            // With ignoreNull, a getter result that is null or equal to the bean itself is left
            // out of the map.
            if (ignoreNull && (null == value || value.equals(bean))) {
                continue;
            }
            // change key
            final String _k = tf.apply(key);
            // A transform that returns null drops the property, so tf can filter keys as well as
            // rename them.
            if (_k != null) {
                target.put(_k, value);
            }
        }
        return target;
    }

    /**
     * to map
     * @param convert determine the field name to underline plus lowercase
     */
    public static Map<String, Object> fillMapConverted(Object bean, final Map<String, Object> target, final boolean convert, final boolean ignoreNull) {
        if (bean == null) {
            return null;
        }
        return fillMap(bean, target, ignoreNull, (s -> mapKey(convert, s)));
    }

    /**
     * bean to map
     * @param convert determine the field name is underline plus lowercase
     */
    public static Map<String, Object> toMapConverted(Object bean, final boolean convert, final boolean ignoreNull) {
        return fillMapConverted(bean, new LinkedHashMap<>(), convert, ignoreNull);
    }


    /**
     * Get a map of the fields defined and contained in a bean
     */
    public static BeanMeta getMeta(Class<?> beanClass) {
        final MetaCache metaCache = MetaCache.INSTANCE;
        BeanMeta meta = metaCache.find(beanClass);
        // On a miss the metadata is built, which scans fields and methods by reflection, and is
        // stored so later calls for the same class find it in the cache.
        if (meta == null) {
            meta = new BeanMeta(beanClass);
            metaCache.store(beanClass, meta);
        }
        return meta;
    }

    /**
     * contains read method
     */
    public static boolean hasGetter(Class<?> clazz) {
        if (ClassTools.isNormalClass(clazz)) {
            for (Method method : clazz.getMethods()) {
                final String mn_g = method.getName();
                // A public no-argument method, inherited ones included, counts when its name
                // starts with get or is, except Object.getClass.
                if (method.getParameterTypes().length == 0 && (mn_g.startsWith("get")||mn_g.startsWith("is")) && !"getClass".equals(mn_g)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * contains the public fields
     */
    public static boolean hasPublicField(Class<?> clazz) {
        if (ClassTools.isNormalClass(clazz)) {
            for (Field field : clazz.getFields()) {
                if (Modifiers.isPublic(field) && !Modifiers.isStatic(field)) {//非static，public
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * contains writer method
     */
    public static boolean hasSetter(Class<?> clazz) {
        if (ClassTools.isNormalClass(clazz)) {
            for (Method method : clazz.getMethods()) {
                final String mn_s = method.getName();
                // Only the set prefix and a single parameter are checked, not whether a matching
                // field exists.
                if (method.getParameterTypes().length == 1 && mn_s.startsWith("set")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * whether writable
     */
    public static boolean isWritable(Class<?> clazz) {
        return hasSetter(clazz) || hasPublicField(clazz);
    }

    /**
     * whether readable
     */
    public static boolean isReadable(Class<?> clazz) {
        return hasGetter(clazz) || hasPublicField(clazz);
    }

    /**
     * map key
     * @param convert whether to convert the field name to underline case
     */
    public static String mapKey(boolean convert, String field) {
        return convert ? StringTools.toUnderlineCase(field) : field;
    }
}
