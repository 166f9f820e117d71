/*
 * Static helpers for collections. collectionToString builds a bracketed, comma-separated text
 * through COMMA_JOINER and SelfReferenceFunction, and sizes its builder with
 * newStringBuilderWithCapacity. The remaining helpers make membership checks and casts.
 */
package app.core;

import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;

import java.util.Collection;

public final class CollectionHelper {
    public static final Joiner COMMA_JOINER = Joiner.on(", ");

    /**
     * Some collections throw ClassCastException for an argument of the wrong type, and this
     * reports that case as not contained instead of letting it propagate.
     */
    public static boolean safeContains(Collection<?> collection, Object obj) {
        try {
            return collection.contains(obj);
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * An empty values collection yields true; the first missing element stops the loop and returns
     * false.
     */
    public static boolean containsAllOf(Collection<?> collection, Collection<?> values) {
        Preconditions.checkNotNull(collection);
        for (Object next : values) {
            if (!collection.contains(next)) {
                return false;
            }
        }
        return true;
    }

    public static String collectionToString(Collection<?> collection) {
        StringBuilder builder = newStringBuilderWithCapacity(collection.size()).append('[');
        // Each element equal by reference to the collection itself is written as a placeholder, so
        // a collection that contains itself does not recurse endlessly.
        COMMA_JOINER.appendTo(builder, Collections2.transform(collection, new SelfReferenceFunction(collection)));
        return builder.append(']').toString();
    }

    public static StringBuilder newStringBuilderWithCapacity(int size) {
        Preconditions.checkArgument(size >= 0, "size must be non-negative");
        // The multiplication is done in long so a large size cannot overflow int, and the result
        // is capped at 2^30; for example, size 10 reserves 80 chars.
        return new StringBuilder((int) Math.min(size * 8L, 1073741824L));
    }

    public static <T> Collection<T> asCollection(Iterable<T> iterable) {
        // The argument must really be a Collection, since the cast is checked at runtime and
        // throws ClassCastException otherwise.
        return (Collection) iterable;
    }
}
