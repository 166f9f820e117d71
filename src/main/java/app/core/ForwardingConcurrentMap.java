/*
 * Adds the four ConcurrentMap atomic operations to Guava's ForwardingMap, each passed straight to
 * the delegate, so a subclass only has to supply a ConcurrentMap.
 */
package app.core;

import com.google.common.collect.ForwardingMap;

import java.util.concurrent.ConcurrentMap;

public abstract class ForwardingConcurrentMap<K, V> extends
		ForwardingMap<K, V> implements ConcurrentMap<K, V> {

	@Override
	public V putIfAbsent(K key, V value) {
		return delegate().putIfAbsent(key, value);
	}

	@Override
	public boolean remove(Object key, Object value) {
		return delegate().remove(key, value);
	}

	@Override
	public V replace(K key, V value) {
		return delegate().replace(key, value);
	}

	@Override
	public boolean replace(K key, V oldValue, V newValue) {
		return delegate().replace(key, oldValue, newValue);
	}

	/**
	 * Narrows the delegate type to ConcurrentMap so the atomic calls above compile without casts.
	 */
	@Override
	public abstract ConcurrentMap<K, V> delegate();
}
