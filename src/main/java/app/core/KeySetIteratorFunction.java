/*
 * Converter that casts its input to a Map and returns an iterator over that map's key set, so a
 * non-Map input throws ClassCastException in apply.
 */
package app.core;

import com.google.common.collect.TreeBasedTable;

import java.util.Iterator;
import java.util.Map;

public class KeySetIteratorFunction implements ConverterFunction {

    final TreeBasedTable table;

    public KeySetIteratorFunction(TreeBasedTable table) {
        this.table = table;
    }

    @Override
    public Object apply(Object input) {
        return keySetIterator((Map) input);
    }

    public Iterator<?> keySetIterator(Map<?,?> map) {
        return map.keySet().iterator();
    }
}
