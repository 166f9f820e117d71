package app.core;

import com.google.common.collect.LinkedListMultimap;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Map view of a multimap in which each key maps to the collection of all its values.
 */
public class MultimapAsMap extends AbstractMap {
    Set entrySet;
    final LinkedListMultimap multimap;

    public MultimapAsMap(LinkedListMultimap multimap) {
        this.multimap = multimap;
    }

    /**
     * Returns every removed value as one collection, or null when the key had none.
     */
    @Override
    public Object remove(Object obj) {
        return removeAllValues(obj);
    }

    @Override
    public Set entrySet() {
        Set entrySet;
        // The entry set is created on first call and then reused.
        if (this.entrySet != null) {
            entrySet = this.entrySet;
        } else {
            entrySet = this.multimap.new if_(null);
            this.entrySet = entrySet;
        }
        return entrySet;
    }

    @Override
    public boolean containsKey(@Nullable Object obj) {
        return this.multimap.containsKey(obj);
    }

    @Override
    public Collection get(@Nullable Object obj) {
        Collection collection = this.multimap.get(obj);
        // A key with no values reports null, as for an absent Map key, never an empty collection.
        if (collection.isEmpty()) {
            collection = null;
        }
        return collection;
    }

    public Collection removeAllValues(@Nullable Object obj) {
        Collection collection = this.multimap.removeAll(obj);
        if (collection.isEmpty()) {
            collection = null;
        }
        return collection;
    }
}
