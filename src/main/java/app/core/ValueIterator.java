/*
 * Wraps an iterator over Map entries and yields each entry's value; remove passes through to the
 * underlying iterator, and next throws ClassCastException for an element that is not a Map.Entry.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator implements Iterator {
    final Iterator delegate;

    public ValueIterator(Iterator iterator) {
        this.delegate = iterator;
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public Object next() {
        return ((Map.Entry) this.delegate.next()).getValue();
    }

    @Override
    public void remove() {
        this.delegate.remove();
    }
}
