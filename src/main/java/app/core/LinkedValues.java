package app.core;

import com.google.common.collect.LinkedListMultimap;

import java.util.AbstractCollection;
import java.util.Iterator;

public class LinkedValues extends AbstractCollection<Object> {
    final LinkedListMultimap multimap;

    public LinkedValues(LinkedListMultimap linkedListMultimap) {
        this.multimap = linkedListMultimap;
    }

    @Override
    public int size() {
        return this.multimap.keyCount.size();
    }

    @Override
    public Iterator<Object> iterator() {
        // Each node from the multimap's node iterator is wrapped as an entry, and removal passes
        // through to that iterator.
        return new EntryIterator(this, this.multimap.new NodeIterator(null));
    }
}
