package app.core;

import com.google.common.collect.Sets;

import java.util.Set;

import javax.annotation.Nullable;

public abstract class ForwardingSet<E> extends ForwardingCollection<E> implements Set<E> {
    @Override
    public boolean equals(@Nullable Object object) {
        // Identity short-circuits. Otherwise equals and hashCode both follow the delegate set,
        // which keeps them consistent.
        return object == this || delegate().equals(object);
    }

    @Override
    public int hashCode() {
        return delegate().hashCode();
    }

    /**
     * Content-based equality through Sets.equalsImpl, for subclasses that override equals.
     */
    public boolean standardEquals(@Nullable Object obj) {
        return Sets.equalsImpl(this, obj);
    }

    @Override
    public abstract Set<E> delegate();
}
