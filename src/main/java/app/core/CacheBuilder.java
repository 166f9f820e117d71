/*
 * Abstract factory for concurrent maps typed within its key and value bounds, holding an eviction
 * listener.
 */
package app.core;

import java.util.concurrent.ConcurrentMap;

public abstract class CacheBuilder<K0, V0> {
    public EvictionListener<K0, V0> evictionListener;

    public abstract <K extends K0, V extends V0> ConcurrentMap<K, V> createMap();
}
