/*
 * A raw ConverterFunction that turns a Map.Entry into its key; the stored sorted map is never read
 * here.
 */
package app.core;

import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;

public class EntryKeyFunction implements ConverterFunction {
    final ImmutableSortedMap map;

    public EntryKeyFunction(ImmutableSortedMap map) {
        super();

        this.map = map;
    }

    @Override
    public Object apply(Object from) {
        // Any input that is not a Map.Entry throws ClassCastException.
        return keyOf((Map.Entry) from);
    }

    public Object keyOf(Map.Entry entry) {
        return entry.getKey();
    }
}
