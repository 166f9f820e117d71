package app.core;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

/**
 * Flattens key-to-collection entries into one immutable entry per value. A null key means no group
 * has been entered yet.
 */
public class MultimapEntryIterator2 extends BaseIterator {
    final ImmutableMultimap.EntryCollection collection;
    final Iterator entryIterator;
    Object key;
    Iterator valueIterator;

    public MultimapEntryIterator2(ImmutableMultimap.EntryCollection collection, Iterator entryIterator) {
        super();
        this.collection = collection;
        this.entryIterator = entryIterator;
    }

    @Override
    public boolean hasNext() {
        // True while the current group still has values or more groups remain.
        return (this.key != null && this.valueIterator.hasNext()) || this.entryIterator.hasNext();
    }

    @Override
    public Map.Entry next() {
        if (this.key == null || !this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entryIterator.next();
            this.key = entry.getKey();
            this.valueIterator = ((ImmutableCollection) entry.getValue()).iterator();
        }
        return Maps.immutableEntry(this.key, this.valueIterator.next());
    }
}
