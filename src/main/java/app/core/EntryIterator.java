package app.core;

import com.google.common.collect.LinkedListMultimap;

import java.util.Iterator;
import java.util.Map;

class EntryIterator implements Iterator<Object> {
    final LinkedValues owner;

    final Iterator iterator;

    EntryIterator(LinkedValues linkedValues, Iterator it) {
        this.owner = linkedValues;
        this.iterator = it;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        // A new entry wrapping the current node is created on every call; it keeps a reference
        // back to this iterator.
        return new MultimapEntry(this, (LinkedListMultimap.Node) this.iterator.next());
    }

    @Override
    public void remove() {
        this.iterator.remove();
    }
}
