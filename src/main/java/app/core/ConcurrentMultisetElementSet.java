/*
 * Set view that forwards every Set call to the wrapped set, alongside a stored
 * ConcurrentHashMultiset reference. Its remove reports failure instead of throwing when the set
 * rejects the argument.
 */
package app.core;

import com.google.common.collect.ConcurrentHashMultiset;
import com.google.common.collect.ForwardingSet;

import java.util.Set;

public class ConcurrentMultisetElementSet extends ForwardingSet {
    final ConcurrentHashMultiset multiset;
    final Set set;

    public ConcurrentMultisetElementSet(ConcurrentHashMultiset multiset, Set set) {
        this.multiset = multiset;
        this.set = set;
    }

    @Override
    protected Set delegate() {
        return this.set;
    }

    @Override
    public boolean remove(Object o) {
        // A null or wrongly typed argument makes some sets throw, and both cases are reported as
        // nothing removed.
        try {
            return this.set.remove(o);
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e) {
            return false;
        }
    }

}
