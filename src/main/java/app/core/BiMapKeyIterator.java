package app.core;

import com.google.common.collect.AbstractBiMap;

import java.util.Iterator;
import java.util.Map;

public class BiMapKeyIterator implements Iterator {
    Map.Entry entry;

    final AbstractBiMap.KeySet owner;

    final Iterator iterator;

    public BiMapKeyIterator(AbstractBiMap.KeySet keySet, Iterator it) {
        this.owner = keySet;
        this.iterator = it;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        this.entry = (Map.Entry) this.iterator.next();
        return this.entry.getKey();
    }

    /**
     * Valid only after next(). Drops the value from the inverse map as well, so both directions
     * stay in step.
     */
    @Override
    public void remove() {
        boolean z;
        if (this.entry != null) {
            z = true;
        } else {
            z = false;
        }
        Preconditions.checkState(z);
        // The value is captured before the entry is removed through the iterator.
        Object value = this.entry.getValue();
        this.iterator.remove();
        this.owner.this$0.removeFromInverseMap(value);
    }
}
