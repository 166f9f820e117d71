package app.core;

import com.google.common.collect.LinkedListMultimap;

class MultimapEntry extends AbstractMapEntry {
	final LinkedListMultimap.Node entry;
	final EntryIterator owner;

	MultimapEntry(EntryIterator owner, LinkedListMultimap.Node entry) {
		this.owner = owner;
		this.entry = entry;
	}

	public Object getKey() {
		return entry.key;
	}

	public Object getValue() {
		return entry.value;
	}

	public Object setValue(Object value) {
		Object result = entry.value;
		// Writes straight into the multimap node, so the multimap sees the change; the old value
		// is returned.
		entry.value = value;
		return result;
	}
}
