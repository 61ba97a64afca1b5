package collection;

import java.util.LinkedHashMap;
import java.util.Map;

/** A copy of a map in its order, so changes to it do not reach the source. */
public class WrappedMap<K, V> extends LinkedHashMap<K, V> {
    public WrappedMap(float loadFactor, Map<K, V> source) {
        super(Math.max(16, (int) (source.size() / loadFactor) + 1), loadFactor);
        putAll(source);
    }
}
