package app.core;

import com.google.common.collect.SingletonImmutableList;

import java.util.NoSuchElementException;

public class SingletonListIterator extends UnmodifiableListIterator {
    final SingletonImmutableList list;
    final int index;
    boolean elementPending;

    public SingletonListIterator(SingletonImmutableList list, int index) {
        this.elementPending = index == 0;
        this.list = list;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return this.elementPending;
    }

    @Override
    public boolean hasPrevious() {
        return !this.elementPending;
    }

    @Override
    public Object next() {
        if (!this.elementPending) {
            throw new NoSuchElementException();
        } else {
            this.elementPending = false;
            return this.list.element;
        }
    }

    @Override
    public int nextIndex() {
        return this.elementPending ? 0 : 1;
    }

    @Override
    public Object previous() {
        if (this.elementPending) {
            throw new NoSuchElementException();
        } else {
            this.elementPending = true;
            return this.list.element;
        }
    }

    @Override
    public int previousIndex() {
        return this.elementPending ? -1 : 0;
    }
}
