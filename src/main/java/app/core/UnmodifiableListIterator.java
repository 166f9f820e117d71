/*
 * A base class for read-only list iterators. add and set always throw
 * UnsupportedOperationException and are final, so subclasses cannot re-enable them. remove stays
 * unsupported through Guava's UnmodifiableIterator.
 */
package app.core;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
    protected UnmodifiableListIterator() {
        super();
    }

    @Override
    public final void add(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(E element) {
        throw new UnsupportedOperationException();
    }
}
