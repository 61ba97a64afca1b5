/*
 * Enum singleton that caches one BeanMeta per class in a SynchronizedWeakMap; BeanMapper.getMeta
 * looks classes up with find and adds misses with store.
 */
package bean;

import core.util.SynchronizedWeakMap;

public enum MetaCache {
    INSTANCE;
    /**
     * 缓存类及其属性信息
     */
    public final SynchronizedWeakMap<Class<?>, BeanMeta> cache = new SynchronizedWeakMap<>();

    /**
     * 在缓存中获取类的属性信息
     */
    public BeanMeta find(Class<?> clazz) {
        return cache.getValue(clazz);
    }

    /**
     * 存入缓存
     */
    public void store(Class<?> clazz, BeanMeta meta) {
        cache.putValue(clazz, meta);
    }
}
