package app.core;

import javax.annotation.Nullable;

public interface ConverterFunction<F, T> {

    /**
     * from may be null, so implementations must accept null input.
     */
    public T apply(@Nullable F from);
}
