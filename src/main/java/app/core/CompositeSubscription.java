/*
 * Groups subscriptions so they can be cancelled together. Children added before unsubscribe() are
 * kept in a set. unsubscribe() sets a flag once under the object's lock and then unsubscribes
 * every stored child outside that lock. A child added after that point is unsubscribed at once
 * instead of being stored. remove() unsubscribes a child only if it was actually taken out of the
 * set. Failures while unsubscribing children are collected and thrown after every child has been
 * tried.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.exceptions.CompositeException;

public final class CompositeSubscription implements Subscription {
    /**
     * Created on the first add, so it stays null for a composite that never received a child;
     * unsubscribeAll accepts null.
     */
    private Set<Subscription> subscriptions;
    /**
     * Goes from false to true once and never back; every read and write happens under this
     * object's monitor.
     */
    private boolean unsubscribed;

    public CompositeSubscription() {
        super();
        this.unsubscribed = false;
    }

    @Override
    public synchronized boolean isUnsubscribed() {
        return this.unsubscribed;
    }

    public void add(Subscription subscritpion) {
        Subscription subscription = null;
        synchronized(this) {
            // already unsubscribed --> the passed-in subscription is unsubscribed right away
            if(this.unsubscribed) {
                subscription = subscritpion;
            }
            // otherwise, add passed-in subscription into HashSet subscriptions
            else {
                // if subscriptions is null, create new HashSet object
                if(this.subscriptions == null) {
                    this.subscriptions = new HashSet<Subscription>(4);
                }
                this.subscriptions.add(subscritpion);
            }
        }

        // The child's unsubscribe runs after the lock is released, so its own code never runs
        // while this composite is locked.
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Remove and unsubscribe a Subscription in HashSet subscription
     */
    public void remove(Subscription subscription) {
        // remove it and unsubcribe it
        boolean removed;
        synchronized(this) {
            if(!this.unsubscribed) {
                if(this.subscriptions != null) {
                    // False when the subscription was never added or was already removed, and in
                    // that case it is not unsubscribed.
                    removed = this.subscriptions.remove(subscription);
                }
                else {
                    return;
                }
            }
            else {
                return;
            }
        }

        // As in add, the child is unsubscribed outside the lock.
        if(removed) {
            subscription.unsubscribe();
        }
    }

    /**
     * Unsubscribe CompositeSubscription, and every element of subscriptions
     */
    @Override
    public void unsubscribe() {
        synchronized(this) {
            if(this.unsubscribed) {
                return;
            }
            else {
                this.unsubscribed = true;
            }
        }

        // unsubcribe subscriptions
        CompositeSubscription.unsubscribeAll(this.subscriptions);
    }

    /**
     * A null collection does nothing. Each child is unsubscribed even if earlier ones throw, and
     * the errors are gathered in es.
     */
    private static void unsubscribeAll(Collection<Subscription> subscriptions) {
        if(subscriptions == null) {
        }
        else {
            List<Throwable> es = null;
            Iterator<Subscription> i = subscriptions.iterator();
            while(i.hasNext()) {
                Subscription subscription = i.next();
                try {
                    subscription.unsubscribe();
                }
                catch(Throwable ex) {
                    if(es == null) {
                        es = new ArrayList<Throwable>();
                    }

                    es.add(ex);
                }
            }

            if(es != null) {
                // A single RuntimeException is rethrown unchanged, and a single checked exception
                // or Error is wrapped. Two or more failures are always wrapped: for example, if 2
                // of 3 children throw, one CompositeException carries both.
                if(es.size() == 1) {
                    Throwable exception = es.get(0);
                    if(exception instanceof RuntimeException) {
                        throw (RuntimeException)exception;
                    }

                    throw new CompositeException("Failed to unsubscribe to 1 or more subscriptions.", es);
                }

                throw new CompositeException("Failed to unsubscribe to 2 or more subscriptions.", es);
            }
        }
    }
}
