/*
 * Helpers for copying collections into typed arrays with the same size rules as
 * Collection.toArray, plus an in-place swap.
 */
package app.core;

import java.util.Collection;

public final class ObjectArrays {
    public static <T> T[] newArray(T[] reference, int length) {
        return ArrayUtils.newArray(reference, length);
    }

    /**
     * Reuses the given array when it is large enough, otherwise creates one of the same component
     * type. With length 5 and 3 elements, slots 0 to 2 are filled and slot 3 is set to null as an
     * end marker.
     */
    public static <T> T[] toArray(Collection<?> collection, T[] array) {
        int size = collection.size();
        if (array.length < size) {
            array = newArray(array, size);
        }
        fillArray(collection, array);
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    public static Object[] toArray(Collection<?> collection) {
        return fillArray(collection, new Object[collection.size()]);
    }

    /**
     * Assumes the array has room for every element the iterable yields.
     */
    private static Object[] fillArray(Iterable<?> iterable, Object[] array) {
        int i = 0;
        for (Object obj : iterable) {
            array[i] = obj;
            i++;
        }
        return array;
    }

    public static void swap(Object[] array, int i, int j) {
        Object obj = array[i];
        array[i] = array[j];
        array[j] = obj;
    }
}
