package app.core;

import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

public final class KeyedEntryMap<K, V> extends ForwardingMap<K, V> {
    private final Map<K, V> backingMap;
    private Set<Map.Entry<K, V>> entrySet;

    private KeyedEntryMap(Map<K, V> backingMap) {
        this.backingMap = backingMap;
    }

    public static <K, V> KeyedEntryMap<K, V> create(Map<K, V> backingMap) {
        return new KeyedEntryMap(backingMap);
    }

    @Override
    protected Map<K, V> delegate() {
        return this.backingMap;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // The entry view is built once and cached, so later calls return the same set.
        Set<Map.Entry<K, V>> result = this.entrySet;
        if (result != null) {
            return result;
        }
        // Built from the backing map's key set, with KeyToEntryFunction turning keys into entries
        // and entries back into keys.
        Set<Map.Entry<K, V>> transform = Sets.ˊ(this.backingMap.keySet(), new KeyToEntryFunction(this));
        this.entrySet = transform;
        return transform;
    }

    static class KeyToEntryFunction<K, V> extends Sets.if_ {
        final Map<K, V> map;

        @Override
        public Object apply(Object from) {
            return toEntry((K) from);
        }

        @Override
        public Object ᐝ(Object obj) {
            return toKey((Map.Entry) obj);
        }

        /**
         * map is the owning KeyedEntryMap, not the backing map.
         */
        KeyToEntryFunction(Map<K, V> map) {
            this.map = map;
        }

        public Map.Entry<K, V> toEntry(K key) {
            // Each call creates a new entry object, and nothing is cached here.
            return new KeyedEntry(this, key);
        }

        public K toKey(Map.Entry<K, V> entry) {
            return entry.getKey();
        }
    }
}
