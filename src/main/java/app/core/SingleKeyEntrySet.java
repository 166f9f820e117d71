package app.core;

import com.google.common.collect.Multimaps;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * A set holding at most one entry, for a single key of the multimap's backing map.
 */
public class SingleKeyEntrySet extends AbstractSet {

    /* Declared Instance Fields */
    final Multimaps.MapMultimap multimap;
    final Object key;

    public SingleKeyEntrySet(Multimaps.MapMultimap multimap, Object key) {
        this.multimap = multimap;
        this.key = key;
    }

    @Override
    public Iterator iterator() {
        return new SingleKeyIterator(this);
    }

    @Override
    public int size() {
        // Size is 1 when the key is present and 0 otherwise.
        return multimap.map.containsKey(key) ? 1 : 0;
    }
}
