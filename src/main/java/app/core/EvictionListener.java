/*
 * Called once per evicted entry, so implementations must accept null for either argument.
 */
package app.core;

import javax.annotation.Nullable;

/**
 * Told of each entry a CacheBuilder's map evicts; key or value may be null once collected.
 */
public interface EvictionListener<K, V> {
    void onEviction(@Nullable K key, @Nullable V value);
}
