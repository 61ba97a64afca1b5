package core.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SynchronizedWeakMap<K,V> implements Iterable<Map.Entry<K, V>>, Serializable {

	private static final long serialVersionUID = 1L;

	public final Map<K,V> map;

	public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	public SynchronizedWeakMap() {
		// The default map drops an entry once its key is no longer strongly reachable elsewhere.
		this(new WeakHashMap<K,V>());
	}

	public SynchronizedWeakMap(final Map<K,V> map) {
		this.map = map;
	}

	public V getValue(final K key) {
		// Reads take the exclusive write lock too, since a weak map may drop stale entries during get.
		this.lock.writeLock().lock();
		try {
			return this.map.get(key);
		} finally {
			this.lock.writeLock().unlock();
		}
	}

	public V putValue(final K key, final V value) {
		this.lock.writeLock().lock();
		try {
			this.map.put(key, value);
		} finally {
			this.lock.writeLock().unlock();
		}
		// Returns the value passed in, not the one it replaced.
		return value;
	}

	@Override
	public Iterator<Map.Entry<K, V>> iterator() {
		// Iterates a copy taken under the lock, so a concurrent putValue cannot break it.
		this.lock.writeLock().lock();
		try {
			return new ArrayList<>(this.map.entrySet()).iterator();
		} finally {
			this.lock.writeLock().unlock();
		}
	}
}
