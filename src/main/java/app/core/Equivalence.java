/*
 * Pluggable equality and hashing for values that may be null.
 */
package app.core;

import javax.annotation.Nullable;

public interface Equivalence<T> {
    boolean equivalent(@Nullable T a, @Nullable T b);

    int hash(@Nullable T t);
}
