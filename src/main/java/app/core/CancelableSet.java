package app.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 *  An auto-grow set that you can call cancelAll to cancel the
 *  subscriptions added.
 */
public class CancelableSet {
  private final Collection<Subscription> pending = new ArrayList<Subscription>();

  public void add (Subscription s) {
    // Duplicates are detected with equals by a linear scan.
    if (!pending.contains(s)) {
      pending.add(s);
    }
  }

  public void cancelAll () {
    for (Subscription s : pending) {
      if (!s.isUnsubscribed()) {
        s.unsubscribe();
      }
    }
    // Cleared so the set can be reused after cancelling.
    pending.clear();
  }
}
