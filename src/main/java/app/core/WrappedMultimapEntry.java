package app.core;

import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.Map;

/**
 * Exposes a multimap entry whose value is the entry's collection passed through Multimaps.ᐝ.
 */
public final class WrappedMultimapEntry extends BaseMapEntry {

    /* Declared Instance Fields */
    final Map.Entry entry;

    public WrappedMultimapEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override
    public Object getValue() {
        return unmodifiableValues();
    }

    @Override
    public Object getKey() {
        return entry.getKey();
    }

    public Collection unmodifiableValues() {
        // The entry value must be a Collection, or the cast throws ClassCastException.
        return Multimaps.ᐝ((Collection) entry.getValue());
    }
}
