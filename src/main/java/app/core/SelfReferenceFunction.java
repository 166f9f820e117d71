package app.core;

import java.util.Collection;

/**
 * Replaces the collection itself with a placeholder text, so that a collection
 * containing itself can be turned into a string.
 */
final class SelfReferenceFunction implements ConverterFunction<Object, Object> {
    final Collection collection;

    SelfReferenceFunction(Collection collection) {
        this.collection = collection;
    }

    @Override
    public Object apply(Object value) {
        // Compares by identity, so an equal but distinct collection is left as it is.
        return value == this.collection ? "(this Collection)" : value;
    }
}
