/*
 * Runs an action once and then unsubscribes a composite of attached subscriptions, whether the
 * action returns or throws. A compare-and-set on state means the composite is unsubscribed at most
 * once, even when a finished run and a cancel race. Child wrappers let this runnable detach itself
 * from a tracking composite.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SubscriptionRunnable implements Runnable, Subscription {

	final Action action;
	volatile int state;
	static final AtomicIntegerFieldUpdater<SubscriptionRunnable> stateUpdater = AtomicIntegerFieldUpdater
			.newUpdater(SubscriptionRunnable.class, "state");
	final CompositeSubscription subscriptions;

	public SubscriptionRunnable(Action action) {
		this.action = action;
		this.subscriptions = new CompositeSubscription();
	}

	@Override
	public void run() {
		try {
			action.call();
		} finally {
			// In finally so attached subscriptions are released even if the action throws.
			unsubscribe();
		}
	}


	@Override
	public boolean isUnsubscribed() {
		// Reports the composite's state rather than the local state flag.
		return subscriptions.isUnsubscribed();
	}

	@Override
	public void unsubscribe() {
		// The 0-to-1 swap lets only the first caller, e.g. run ending while another thread
		// cancels, unsubscribe the composite.
		if (stateUpdater.compareAndSet(this, 0, 1)) {
			subscriptions.unsubscribe();
		}
	}

	
	public void add(Subscription sub) {
		subscriptions.add(sub);
	}

	/**
	 * The wrapper, once unsubscribed, removes this runnable from the given composite.
	 */
	public void addChildren(CompositeSubscription subscription) {
		subscriptions.add(new ChildSubscription(this, subscription));
	}

	static final class ChildSubscription implements Subscription {
		final Subscription subscription;
		final CompositeSubscription parent;

		public ChildSubscription(Subscription main, CompositeSubscription children) {
			this.subscription = main;
			this.parent = children;
		}
		volatile int state;
		static final AtomicIntegerFieldUpdater<ChildSubscription> stateUpdater =
				AtomicIntegerFieldUpdater.newUpdater(ChildSubscription.class, "state");
		@Override
		public boolean isUnsubscribed() {
			return subscription.isUnsubscribed();
		}

		@Override
		public void unsubscribe() {
			// Same once-only guard, so the removal from the parent happens a single time.
			if (stateUpdater.compareAndSet(this, 0, 1)) {
				parent.remove(subscription);
			}
		}
	}
}
