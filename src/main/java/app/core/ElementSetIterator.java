package app.core;

import com.google.common.collect.Multisets;

import java.util.Iterator;

public class ElementSetIterator implements Iterator
{

    @Override
    public boolean hasNext()
    {
        return delegate.hasNext();
    }

    @Override
    public Object next()
    {
        // Casts each delegate item to Multiset.Entry, so any other item type throws
        // ClassCastException.
        return ((Multiset.Entry) delegate.next()).getElement();
    }

    @Override
    public void remove()
    {
        // Removes the delegate's current entry.
        delegate.remove();
    }

    final Multisets.ElementSetImpl owner;
    final Iterator delegate;

    public ElementSetIterator(Multisets.ElementSetImpl elementsetimpl, Iterator iterator)
    {
        owner = elementsetimpl;
        delegate = iterator;
    }
}
