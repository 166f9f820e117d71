package app.core;

import com.google.common.collect.Synchronized;

import java.util.Collection;
import java.util.Map;

class SynchronizedEntry extends ForwardingMapEntry {
    final SynchronizedAsMapEntryIterator outer;
    final Map.Entry entry;

    SynchronizedEntry(SynchronizedAsMapEntryIterator outer, Map.Entry entry) {
        this.outer = outer;
        this.entry = entry;
    }

    @Override
    protected Object delegate() {
        return getEntry();
    }

    /**
     * Returns the value passed to Synchronized.ˎ together with the outer entries' mutex, not the
     * raw value.
     */
    @Override
    public Object getValue() {
        return getSynchronizedValue();
    }

    @Override
    protected Map.Entry getEntry() {
        return this.entry;
    }

    /**
     * The entry value must be a Collection, or the cast throws ClassCastException.
     */
    public Collection getSynchronizedValue() {
        return Synchronized.ˎ((Collection) this.entry.getValue(), this.outer.entries.mutex);
    }
}
