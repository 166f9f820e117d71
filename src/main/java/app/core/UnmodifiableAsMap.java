package app.core;

import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Read-only view of a multimap's map: every collection it returns is wrapped unmodifiable.
 */
public class UnmodifiableAsMap extends ForwardingMap {
    Collection asMapValues;

    Set entrySet;

    final Multimaps.UnmodifiableMultimap multimap;

    final Map map;


    public UnmodifiableAsMap(Multimaps.UnmodifiableMultimap unmodifiableMultimap, Map map) {
        this.multimap = unmodifiableMultimap;
        this.map = map;
    }

    @Override
    protected Map<Object, Collection<Object>> delegate() {
        return this.map;
    }

    @Override
    public Set<Map.Entry<Object, Collection<Object>>> entrySet() {
        // Built on first call and cached, so later calls return the same entry set instance.
        Set set = this.entrySet;
        if (set != null) {
            return set;
        }
        Set entrySet = Multimaps.unmodifiableAsMapEntries(this.map.entrySet());
        this.entrySet = entrySet;
        return entrySet;
    }

    @Override
    public Collection<Object> get(Object obj) {
        Collection collection = (Collection) this.map.get(obj);
        // An absent key gives null, not an empty collection.
        if (collection == null) {
            return null;
        }
        return Multimaps.unmodifiableValueCollection(collection);
    }

    @Override
    public Collection<Collection<Object>> values() {
        // Cached like entrySet: the values view is created once and reused.
        Collection<Collection<Object>> collection = this.asMapValues;
        if (collection != null) {
            return collection;
        }
        Collection<Collection<Object>> values = new Multimaps.UnmodifiableAsMapValues<>(this.map.values());
        this.asMapValues = values;
        return values;
    }

    @Override
    public boolean containsValue(Object obj) {
        // Answers through the cached values view rather than the backing map directly.
        return values().contains(obj);
    }
}
