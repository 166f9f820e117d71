package app.core;

import com.google.common.collect.Multimaps;

import java.util.Iterator;
import java.util.Map;

public class MultimapEntryIterator extends ForwardingIterator<Map.Entry<Object, Object>> {
    final Multimaps.UnmodifiableAsMapEntries transformer;

    final Iterator entries;

    public MultimapEntryIterator(Multimaps.UnmodifiableAsMapEntries entrySet, Iterator iterator) {
        this.transformer = entrySet;
        this.entries = iterator;
    }

    @Override
    protected Object delegate() {
        return delegateIterator();
    }

    @Override
    protected Iterator<Map.Entry<Object, Object>> delegateIterator() {
        return this.entries;
    }

    /**
     * Underlying entries are never handed out directly. Each passes through
     * unmodifiableAsMapEntry, so callers cannot write through it.
     */
    @Override
    public Map.Entry<Object, Object> next() {
        return Multimaps.unmodifiableAsMapEntry((Map.Entry) this.entries.next());
    }
}
