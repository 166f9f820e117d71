package app.core;

import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.Iterator;

/**
 * Iterates the map's value collections and hands out each as an unmodifiable view. remove always
 * throws, so nothing is changed through it.
 */
public class UnmodifiableCollectionIterator implements Iterator {
    final  Multimaps.UnmodifiableAsMapValues owner;

    final Iterator iterator;

    public UnmodifiableCollectionIterator(Multimaps.UnmodifiableAsMapValues values, Iterator it) {
        this.owner = values;
        this.iterator = it;
    }

    @Override
    public Object next() {
        return nextUnmodifiable();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    public Collection nextUnmodifiable() {
        return Multimaps.unmodifiableValueCollection((Collection) this.iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
