/*
 * Declares a collection that counts duplicates: each distinct element has an occurrence count,
 * read through count, elementSet and entrySet with Entry pairs. The two-argument add and remove
 * take a number of occurrences and return an int, and setCount also has a conditional form that
 * takes an expected old count.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nullable;

public interface Multiset<E extends Object> extends Collection<E> {

  @Override
  boolean add(E element);

  @Override
  public boolean contains(@Nullable Object element);

  @Override
  public boolean containsAll(Collection<?> elements);

  public int count(@Nullable Object element);

  public Set<E> elementSet();

  public Set<Entry<E>> entrySet();

  @Override
  public Iterator<E> iterator();

  @Override
  public boolean remove(@Nullable Object element);

  public int add(@Nullable E element, int occurrences);

  public int remove(@Nullable Object element, int occurrences);

  public int setCount(E element, int count);

  public boolean setCount(E element, int oldCount, int newCount);

  public interface Entry<E> {
    public E getElement();

    public int getCount();
  }
}
