package app.core;

import com.google.common.collect.ImmutableList;

/**
 * Walks the backing iterator backwards. next and previous swap, and each index is translated
 * through reverseIndex.
 */
public class ReverseListIterator extends UnmodifiableListIterator {
    final ImmutableList.ReverseImmutableList list;

    final UnmodifiableListIterator iterator;


    public ReverseListIterator(ImmutableList.ReverseImmutableList reverseImmutableList, UnmodifiableListIterator unmodifiableListIterator) {
        this.list = reverseImmutableList;
        this.iterator = unmodifiableListIterator;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasPrevious();
    }

    @Override
    public boolean hasPrevious() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return this.iterator.previous();
    }

    @Override
    public int nextIndex() {
        // The next element here is the backing iterator's previous one, so its index comes from
        // previousIndex.
        return this.list.reverseIndex(this.iterator.previousIndex());
    }

    @Override
    public Object previous() {
        return this.iterator.next();
    }

    @Override
    public int previousIndex() {
        return this.list.reverseIndex(this.iterator.nextIndex());
    }
}
