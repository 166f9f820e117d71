package app.core;

import com.google.common.collect.Synchronized;

import java.util.Collection;
import java.util.Iterator;

public class SynchronizedAsMapValuesIterator extends ForwardingIterator {
	final Iterator iterator;
	final Synchronized.SynchronizedAsMapValues values;

	public SynchronizedAsMapValuesIterator(Synchronized.SynchronizedAsMapValues values, Iterator iter) {
		this.values = values;
		this.iterator = iter;
	}

	protected Object delegate() {
		return delegateIterator();
	}

	public Object next() {
		return nextCollection();
	}

	@Override
	protected Iterator delegateIterator() {
		return iterator;
	}

	public Collection nextCollection() {
		// Each value collection goes through Synchronized.ˎ together with the mutex of the values
		// view.
		return Synchronized.ˎ((Collection) iterator.next(), values.mutex);
	}
}
