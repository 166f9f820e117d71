package app.core;

/**
 * Element and count are final, so this entry does not follow later count changes.
 */
public final class MultisetEntry implements Multiset.Entry
{
        final int count;
        final Object element;

        public MultisetEntry(Object element1, int i)
        {
            element = element1;
            count = i;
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
