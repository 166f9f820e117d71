package app.core;

/**
 * Passes items, the end and failures on only while the cache says the target (an activity) may
 * still receive them; from then on it drops them and unsubscribes the chain.
 */
class LifecycleSubscriber<T, H> implements Observable.Operator<T, T> {
    final H target;
    final Cache<H, Boolean> cache;

    LifecycleSubscriber(H target, Cache<H, Boolean> cache) {
        this.target = target;
        this.cache = cache;
    }

    @Override
    public AbstractSubscriber<? super T> call(AbstractSubscriber<? super T> child) {
        return new AbstractSubscriber<T>(child) {
            @Override
            public void onValue(T value) {
                if (isBound()) {
                    child.onValue(value);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (isBound()) {
                    child.onFailure(error);
                }
            }

            @Override
            public void onComplete() {
                if (isBound()) {
                    child.onComplete();
                }
            }

            private boolean isBound() {
                if (cache.get(target)) {
                    return true;
                }
                unsubscribe();
                return false;
            }
        };
    }
}
