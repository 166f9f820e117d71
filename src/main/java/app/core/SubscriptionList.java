/*
 * Thread-safe container that stops its child subscriptions together. add and unsubscribe hold the
 * object's lock only to read or change the flag and the list, and run the children's unsubscribe
 * calls outside it. Child failures are collected and rethrown after every child has been tried.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import rx.exceptions.CompositeException;

/**
 * Once unsubscribed, it stays so, and any later add is unsubscribed at once.
 */
public final class SubscriptionList implements Subscription {
	/**
	 * Null until the first add, so an unused list allocates nothing; it is guarded by this
	 * object's lock.
	 */
	private List<Subscription> subscriptions;
	private boolean unsubscribed = false;

	@Override
	public synchronized boolean isUnsubscribed() {
		return unsubscribed;
	}

	/**
	 * Adds a subscription to this {@code SubscriptionList} if the
	 * {@code SubscriptionList} is not yet unsubscribed. If the
	 * {@code SubscriptionList} is unsubscribed, {@code subscription} will be
	 * unsubscribed by this method's return.
	 * 
	 * @param subscription
	 *            the {@link Subscription} to add
	 */
	public void add(Subscription subscription) {
		boolean unsubscribe = false;
		synchronized (this) {
			if (unsubscribed) {
				unsubscribe = true;
			} else {
				// The list is created on the first add.
				if (subscriptions == null) {
					subscriptions = new LinkedList<>();
				}
				// Duplicates are kept, so the same child added twice is unsubscribed twice.
				subscriptions.add(subscription);
			}
		}
		// The late subscription is unsubscribed after the lock is released.
		if (unsubscribe) {
			subscription.unsubscribe();
		}
	}
	
	@Override
	public void unsubscribe() {
		synchronized (this) {
			if (unsubscribed) {
				return;
			}
			unsubscribed = true;
		}
		// Runs outside the lock; the flag set above lets only the first call get here.
		unsubscribeAll(subscriptions);
	}

	/**
	 * For example, with three children where only the second throws IllegalStateException, all
	 * three are still unsubscribed and then that IllegalStateException is rethrown. If two
	 * children throw, one CompositeException holding both is thrown.
	 */
	private static void unsubscribeAll(Collection<Subscription> subscriptions) {
		if (subscriptions == null) {
			return;
		}
		// Every child is tried even if some throw. A single RuntimeException is rethrown as is;
		// anything else is wrapped together.
		List<Throwable> es = null;
		for (Subscription s : subscriptions) {
			try {
				s.unsubscribe();
			} catch (Throwable baseException) {
				if (es == null) {
					es = new ArrayList<>();
				}
				es.add(baseException);
			}
		}
		if (es != null) {
			if (es.size() == 1) {
				Throwable t = es.get(0);
				if (t instanceof RuntimeException)
					throw (RuntimeException) t;
				else
					throw new CompositeException(
							"Failed to unsubscribe to 1 or more subscriptions.", es);
			} else {
				throw new CompositeException(
						"Failed to unsubscribe to 2 or more subscriptions.", es);
			}
		}
	}
}
