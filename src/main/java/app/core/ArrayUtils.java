/*
 * Static helpers that copy arrays, either by clone or through System.arraycopy, and create an
 * empty array of a chosen size.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.logging.Logger;

public class ArrayUtils {
    private static final Logger logger = Logger.getLogger(ArrayUtils.class.getCanonicalName());

    public static <T> T[] copyOf(T[] original) {
        return original.clone();
    }

    public static void copyArray(Object[] src, int srcPos, Object[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    static <T> T[] newArray(T[] reference, int size) {
        // The new array takes the reference array's runtime component type, so a String[]
        // reference of any length gives a String[] of the requested size with every slot null.
        return (T[]) Array.newInstance(reference.getClass().getComponentType(), size);
    }

    private ArrayUtils() {
    }
}
