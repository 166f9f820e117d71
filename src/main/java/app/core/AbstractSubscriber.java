/*
 * Ties a subscriber's lifetime to a SubscriptionList. Listeners added with addListener all end
 * together when unsubscribe is called, and isUnsubscribed reports the state of that list.
 */
package app.core;

public abstract class AbstractSubscriber<T> implements Subscription, Observer<T> {
    private final SubscriptionList subscriptions;

    protected AbstractSubscriber() {
        subscriptions = new SubscriptionList();
    }

    protected AbstractSubscriber(AbstractSubscriber<?> subscriber) {
        // Shares the given subscriber's list instead of creating one, so unsubscribing either
        // subscriber ends the listeners of both.
        subscriptions = subscriber.subscriptions;
    }

    public final void addListener(Subscription listener) {
        subscriptions.add(listener);
    }

    @Override
    public final void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public final boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }
}
