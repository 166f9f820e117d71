/*
 * Narrows Guava's Function to a converter whose apply accepts a null input.
 */
package app.core;

import com.google.common.base.Function;

import javax.annotation.Nullable;

public interface ConverterFunction<F, T> extends Function<F, T> {

    public T apply(@Nullable F from);
}
