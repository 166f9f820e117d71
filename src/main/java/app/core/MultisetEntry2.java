package app.core;

import com.google.common.collect.Multisets;

class MultisetEntry2 extends Multisets.AbstractEntry {
	final Object element;
	final EntryIterator owner;

	MultisetEntry2(EntryIterator fe, Object object) {
		owner = fe;
		element = object;
	}

	@Override
	public Object getElement() {
		return element;
	}

	/**
	 * The count is read from the backing multiset on every call. It reflects later changes and is
	 * not a snapshot.
	 */
	@Override
	public int getCount() {
		return owner.owner.owner.this$0.backing.count(element);
	}

}
