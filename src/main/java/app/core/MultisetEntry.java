package app.core;

/**
 * Immutable raw-typed Multiset.Entry pairing an element with a count fixed at construction;
 * getElement returns Object because no type parameter is given.
 */
public final class MultisetEntry implements Multiset.Entry
{
        final int count;
        final Object element;

        public MultisetEntry(Object element, int count)
        {
            this.element = element;
            this.count = count;
        }

        @Override
        public Object getElement()
        {
            return element;
        }

        @Override
        public int getCount()
        {
            return count;
        }
}
