/*
 * Base for iterators in which each element is derived from the one before it, starting from a
 * seed. A null value marks the end, so a null seed gives an empty iterator and null can never be
 * yielded as an element. Subclasses supply only computeNext; removal is unsupported.
 */
package app.core;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

import javax.annotation.Nullable;

public abstract class SequentialIterator<T> extends UnmodifiableIterator<T> {
    private T nextValue;

    protected SequentialIterator(@Nullable T first) {
        this.nextValue = first;
    }

    @Override
    public final boolean hasNext() {
        return this.nextValue != null;
    }

    @Override
    public final T next() {
        if (hasNext()) {
            // The finally block runs after the return value is taken, so the caller gets the
            // current element while the next one is computed for the following call.
            try {
                return this.nextValue;
            } finally {
                this.nextValue = computeNext(this.nextValue);
            }
        } else {
            throw new NoSuchElementException();
        }
    }

    protected abstract T computeNext(T t);
}
