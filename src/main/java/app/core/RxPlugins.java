/*
 * Hook points around EventStream subscription, scheduling, errors and operators. Every method
 * returns its argument unchanged, so a subclass overrides only the hooks it needs to wrap or
 * replace.
 */
package app.core;

public abstract class RxPlugins {

    public <T> EventStream.Callback<T> onSubscribe(EventStream.Callback<T> callback) {
        return callback;
    }

    public <T> EventStream.Callback<T> onSubscribeWith(EventStream<? extends T> stream, EventStream.Callback<T> callback) {
        return callback;
    }

    public <T> StreamSubscription onScheduler(StreamSubscription subscription) {
        return subscription;
    }

    public <T> Throwable onError(Throwable throwable) {
        return throwable;
    }

    public <T, R> EventStream.Operator<? extends R, ? super T> onOperator(
            EventStream.Operator<? extends R, ? super T> subscriber) {
        return subscriber;
    }
}
