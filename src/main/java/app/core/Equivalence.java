package app.core;

import javax.annotation.Nullable;

public interface Equivalence<T> {
    /**
     * Both methods take null. hash should agree with equivalent, as hashCode does with equals.
     */
    boolean equivalent(@Nullable T t, @Nullable T t2);

    int hash(@Nullable T t);
}
