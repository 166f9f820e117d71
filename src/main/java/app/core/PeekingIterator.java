/*
 * Iterator contract extended with a peek method that returns an element of the same type.
 */
package app.core;

import java.util.Iterator;

public interface PeekingIterator<E> extends Iterator<E> {
    @Override
    E next();

    E peek();
}
