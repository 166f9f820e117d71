/*
 * A null-coalescing helper: or(null, d) gives d, and any non-null reference is returned as it is.
 */
package app.core;

public class ObjectUtils {
    public static <T> T or(T reference, T defaultValue) {
        return reference != null ? reference : defaultValue;
    }
}
