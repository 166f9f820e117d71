/*
 * An operator for lift: call wraps each downstream subscriber in one that asks the validator about
 * the target before it forwards any item, failure or completion. The first refusal unsubscribes
 * the wrapper, and the signal that caused the check is dropped.
 */
package app.core;

/**
 * Passes items, the end and failures on only while the validator says the target (an activity) may
 * still receive them; from then on it drops them and unsubscribes the chain.
 */
class LifecycleSubscriber<T, H> implements Observable.Operator<T, T> {
    final H target;
    final Validator<H, Boolean> validator;

    LifecycleSubscriber(H target, Validator<H, Boolean> validator) {
        this.target = target;
        this.validator = validator;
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

            // The target is checked again on every signal rather than once. The Boolean from the
            // validator is unboxed here, so a null result would throw.
            private boolean isBound() {
                if (validator.get(target)) {
                    return true;
                }
                unsubscribe();
                return false;
            }
        };
    }
}
