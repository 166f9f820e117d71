/*
 * Orders Map.Entry objects by their keys alone, using the wrapped key comparator. Values are
 * ignored, so two entries with equal keys compare as 0.
 */
package app.core;

import java.util.Comparator;
import java.util.Map;

public final class KeyComparator implements Comparator {
    final Comparator keyComparator;

    public KeyComparator(Comparator keyComparator) {
        super();
        this.keyComparator = keyComparator;
    }

    @Override
    public int compare(Object a, Object b) {
        return this.compareKeys((Map.Entry) a, (Map.Entry) b);
    }

    public int compareKeys(Map.Entry a, Map.Entry b) {
        return keyComparator.compare(a.getKey(), b.getKey());
    }
}
