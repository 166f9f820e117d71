package app.core;

public abstract class AbstractFuture<T> implements Subscription, Observer<T> {
    private final SubscriptionList subscriptions;

    protected AbstractFuture() {
        subscriptions = new SubscriptionList();
    }

    protected AbstractFuture(AbstractFuture<?> future) {
        subscriptions = future.subscriptions;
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
