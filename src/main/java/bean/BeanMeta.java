/*
 * Holds the readable and writable properties of one class, found once at construction. scan walks
 * the class's non-static fields, and for each one buildProperty pairs it with a getter and a
 * setter chosen by case-insensitive name matching. The results go into the properties map, keyed
 * by field name in scan order, as PropertyInfo entries that keep the field, getter and setter.
 * BeanMapper reads these entries to invoke the getters.
 */
package bean;

import core.util.Assert;
import collection.WrappedMap;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import util.BooleanTypes;
import util.ClassTools;
import util.Modifiers;
import util.Reflections;
import util.StringTools;
import util.TypeResolver;

/**
 * bean property read/write
 *
 */
public class BeanMeta implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 属性列表
     */
    public final Map<String, PropertyInfo> properties = new LinkedHashMap<>();
    /**
     * target
     */
    public final Class<?> beanClass;

    /**
     * 必须给一个数据
     */
    public BeanMeta(Class<?> beanClass) {
        Assert.notNull(beanClass);
        this.beanClass = beanClass;
        // The properties map is filled here, so an instance is complete as soon as the constructor
        // returns.
        scan();
    }

    /**
     * build property info
     */
    public final PropertyInfo buildProperty(Field field) {
        final String fName = field.getName();
        final boolean isBool = BooleanTypes.isBoolean(field.getType());
        Method getter = null;
        Method setter = null;
        final Method[] methods = Reflections.getMethods(beanClass);
        for (Method method : methods) {
            if (method.getParameterTypes().length > 1) {// more than one parameter
                continue;
            }
            final String mName = method.getName();
            if (method.getParameterTypes().length == 0) {//get
                if (isGetterFor(mName, fName, isBool)) {
                    getter = method;
                }
            } else {//set
                if (isSetterFor(mName, fName, isBool)) {
                    setter = method;
                }
            }
            // not null is break
            if (getter != null && setter != null) {
                break;
            }
        }
        return new PropertyInfo(field, getter, setter);
    }

    public Map<String, PropertyInfo> getProperties(boolean isNonreentrant) {
        // With false the live map is returned, so changes to it change this metadata; with true a
        // WrappedMap is built over it instead.
        return isNonreentrant ? new WrappedMap<>(1.0f, properties) : properties;
    }

    public Collection<PropertyInfo> propertyList() {
        return properties.values();
    }

    /**
     * scan property with bean class,read method and write method
     */
    public final BeanMeta scan() {
        for (Field field : Reflections.getFields(beanClass)) {
            // skip static fields
            if (Modifiers.isStatic(field)) {
                continue;
            }
            // A field whose name from Reflections.getFieldName equals an existing key replaces the
            // earlier entry.
            properties.put(Reflections.getFieldName(field), buildProperty(field));
        }
        return this;
    }

    /**
     * is getter method
     */
    public final boolean isGetterFor(String methodName, String field, boolean isBool) {
        // Matching ignores case. For a non-boolean field name only getname matches; for a boolean
        // field active, isactive or getactive match; for a boolean field isActive, isactive,
        // getisactive or isisactive match.
        final String mLower = methodName.toLowerCase();
        final String fieldLower = field.toLowerCase();
        if (!mLower.startsWith("get") && !mLower.startsWith("is")) {
            return false;
        }
        if ("getclass".equals(mLower)) {// skip Object.getClass()
            return false;
        }
        if (isBool) {
            if (fieldLower.startsWith("is")) {
                return mLower.equals(fieldLower)
                        || mLower.equals("get" + fieldLower)
                        || mLower.equals("is" + fieldLower);
            } else if (mLower.equals("is" + fieldLower)) {
                return true;
            }
        }
        return mLower.equals("get" + fieldLower);
    }

    /**
     * is setter method
     */
    public final boolean isSetterFor(String methodName, String field, boolean isBool) {
        final String mLower = methodName.toLowerCase();
        final String fieldLower = field.toLowerCase();
        if (!mLower.startsWith("set")) {
            return false;
        }
        // For a boolean field isActive both setActive and setIsActive match, ignoring case; for
        // any other field only set plus the field name matches.
        if (isBool && fieldLower.startsWith("is")) {//support: isFlag/setFlag
            return mLower.equals("set" + StringTools.removePrefix(fieldLower, "is"))
                    || mLower.equals("set" + fieldLower);
        }
        return mLower.equals("set" + fieldLower);
    }

    /******************* Child Class Definition **********************/

    /**
     * 存储属性信息
     */
    public static class PropertyInfo {
        /**
         * 属性对应的实际字段
         */
        public final Field field;
        /**
         * 属性的get方法
         */
        public final Method getter;
        /**
         * 属性的set方法
         */
        public final Method setter;

        public PropertyInfo(Field field, Method getter, Method setter) {
            this.field = field;
            // Getter or setter is null when buildProperty found no match; both go through
            // ClassTools.setAccessible before they are stored.
            this.getter = ClassTools.setAccessible(getter);
            this.setter = ClassTools.setAccessible(setter);
        }

        /**
         * 解析字段类型
         */
        public final Class<?> resolveType(Method getter, Method setter) {
            Class<?> type = null;
            // The getter's return class is preferred; the setter's first parameter class is used
            // only when there is no getter or it resolves to null, and with neither method the
            // result is null.
            if (getter != null) {
                type = TypeResolver.getReturnClass(getter);
            }
            if (type == null && setter != null) {
                type = TypeResolver.getFirstParamClass(setter);
            }
            return type;
        }

        public Field getField() {
            return field;
        }

        /**
         * 获取字段类型
         */
        public Class<?> getType() {
            // The field's own class wins; the methods decide the type only when there is no field.
            if (field != null) {
                return TypeResolver.getFieldClass(field);
            }
            return resolveType(getter, setter);
        }

        /**
         * 获取属性名
         */
        public String getName() {
            return Reflections.getFieldName(field);
        }

        public Method getGetter() {
            return getter;
        }

        public Method getSetter() {
            return setter;
        }
    }
}
