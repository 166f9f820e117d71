package app.core;

import com.google.common.collect.AbstractBiMap;

import java.util.Iterator;

public class BiMapValueIterator implements Iterator {
    Object lastValue;

    final AbstractBiMap.ValueSet owner;

    final Iterator iterator;

    public BiMapValueIterator(AbstractBiMap.ValueSet valueSet, Iterator it) {
        this.owner = valueSet;
        this.iterator = it;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        this.lastValue = this.iterator.next();
        return this.lastValue;
    }

    @Override
    public void remove() {
        // Runs first, so if next() was never called it throws before the inverse map is touched.
        this.iterator.remove();
        this.owner.this$0.removeFromInverseMap(this.lastValue);
    }
}
