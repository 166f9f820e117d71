/*
 * Adapts an operator into a subscription callback. Each incoming subscriber is wrapped by the
 * hook-processed operator, and the result is handed to the upstream observable's onSubscribe.
 */
package app.core;

import rx.exceptions.OnErrorNotImplementedException;

class OperatorSubscriber implements Observable.Callback {
    final Observable observable;
    final Observable.Operator subscriber;

    OperatorSubscriber(Observable observable, Observable.Operator subscriber) {
        this.observable = observable;
        this.subscriber = subscriber;
    }

    @Override
    public void call(Object t) {
        // The argument is cast, so anything that is not an AbstractSubscriber throws
        // ClassCastException here.
        emit((AbstractSubscriber) t);
    }

    public void emit(AbstractSubscriber t) {
        try {
            // The subscriber returned by the operator, not t itself, is the one subscribed
            // upstream.
            this.observable.onSubscribe.call(Observable.hook.onOperator(this.subscriber).call(t));
        } catch (Throwable throwable) {
            // OnErrorNotImplementedException is rethrown to the caller; any other failure goes to
            // the future's onFailure.
            if (throwable instanceof OnErrorNotImplementedException) {
                throw ((OnErrorNotImplementedException) throwable);
            }
            t.onFailure(throwable);
        }
    }
}
