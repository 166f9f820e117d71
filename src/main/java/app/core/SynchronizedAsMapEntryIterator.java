package app.core;

import com.google.common.collect.Synchronized;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator that wraps each entry in a SynchronizedEntry; other iterator calls go to the wrapped
 * iterator.
 */
public class SynchronizedAsMapEntryIterator extends ForwardingIterator {
  final Synchronized.SynchronizedAsMapEntries entries;
  final Iterator iterator;

  public SynchronizedAsMapEntryIterator(Synchronized.SynchronizedAsMapEntries entries, Iterator iterator) {
    this.entries = entries;
    this.iterator = iterator;
  }

  @Override
  protected Object delegate() {
    return getIterator();
  }

  @Override
  protected Iterator getIterator() {
    return iterator;
  }

  @Override
  public Map.Entry next() {
    Map.Entry entry = (Map.Entry) iterator.next();
    // Callers get the SynchronizedEntry wrapper, never the raw entry.
    return new SynchronizedEntry(this,entry);
  }
}
