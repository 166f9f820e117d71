package app.core;

import com.google.common.collect.ImmutableSet;

public class TransformedSetIterator extends AbstractList {
    final ImmutableSet.TransformedImmutableSet transformedSet;

    public TransformedSetIterator(ImmutableSet.TransformedImmutableSet set, int size) {
        super(size);
        this.transformedSet = set;
    }

    @Override
    protected Object get(int index) {
        // The element is transformed on every access, with the index going straight into the
        // source array.
        return this.transformedSet.transform(this.transformedSet.source[index]);
    }
}
