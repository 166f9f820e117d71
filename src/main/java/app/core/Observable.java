/*
 * Each Observable holds one Callback that emits into the AbstractSubscriber it is given. merge,
 * lift, subscribeOn and deliverOn build new Observables whose Callbacks subscribe to this one.
 * Callbacks pass through the static hook when created with create and again when run. subscribe
 * wraps the caller's subscriber so that the end or a failure unsubscribes it. Scheduler tasks are
 * registered on the downstream subscriber with addListener, which ties them to its subscription.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.exceptions.OnErrorNotImplementedException;

/**
 * A stream of items whose work starts anew for each subscriber: onSubscribe emits to the
 * AbstractSubscriber it is given. Operators return a new Observable around this one.
 */
public class Observable<T> implements EventStream<T> {
    /**
     * Shared by all Observables; create and unsafeSubscribe route every Callback and every error
     * through it.
     */
    static final RxPlugins hook = DefaultRxPlugins.getInstance();
    final Callback<T> onSubscribe;

    /**
     * Protected and does not call the hook. lift calls it directly, so a lifted Callback skips
     * hook.onSubscribe at creation but still meets onSubscribeWith when it is subscribed.
     */
    protected Observable(Callback<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> Observable<T> create(Callback<T> onSubscribe) {
        return new Observable<T>(hook.onSubscribe(onSubscribe));
    }

    public static <T> Observable<T> just(T value) {
        return create(new ValueDeliverer(value));
    }

    /**
     * Subscribes to every source in turn and passes on their items; completes once all of them
     * have completed. A failure of any source goes on at once.
     */
    @SafeVarargs
    public static <T> Observable<T> merge(final Observable<? extends T>... sources) {
        return create(subscriber -> {
            AbstractSubscriber<? super T> child = (AbstractSubscriber<? super T>) subscriber;
            // Counts the sources that have not yet completed. With three sources, the third
            // onComplete takes it from 1 to 0, and only then does the child complete. With no
            // sources it starts at 0, and the child's onComplete is never called.
            AtomicInteger running = new AtomicInteger(sources.length);
            for (Observable<? extends T> source : sources) {
                AbstractSubscriber<T> inner = new AbstractSubscriber<T>() {
                    @Override
                    public void onValue(T value) {
                        child.onValue(value);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        child.onFailure(error);
                    }

                    @Override
                    public void onComplete() {
                        if (running.decrementAndGet() == 0) {
                            child.onComplete();
                        }
                    }
                };
                // Registered before subscribing, so unsubscribing the child also reaches inner
                // sources that are still running.
                child.addListener(inner);
                // Sources are subscribed one after another on the calling thread, so a source that
                // emits synchronously finishes before the next one begins.
                source.subscribe(inner);
            }
        });
    }

    public final <R> Observable<R> lift(Operator<? extends R, ? super T> operator) {
        // Operator.call turns a downstream subscriber into one for this stream, as
        // LifecycleSubscriber.call shows.
        return new Observable<R>(new OperatorSubscriber(this, operator));
    }

    /**
     * The work of onSubscribe runs on a task of the given scheduler; unsubscribing ends the task.
     */
    public final Observable<T> subscribeOn(Scheduler scheduler) {
        return create(subscriber -> {
            AbstractSubscriber<? super T> child = (AbstractSubscriber<? super T>) subscriber;
            Scheduler.ScheduledTask task = scheduler.newTask();
            child.addListener(task);
            // Runs later on the task's thread, not the caller's. An error thrown there by the
            // Callback still reaches child.onFailure through unsafeSubscribe.
            task.schedule(() -> unsafeSubscribe(child));
        });
    }

    public final Observable<T> schedule(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    public final Observable<T> observeOn(Scheduler scheduler) {
        // A zero delay: items are still handed over to the scheduler's task, just without waiting.
        return deliverOn(scheduler, 0L, TimeUnit.MILLISECONDS);
    }

    /**
     * Items and the end arrive later by the given time, on the main looper (so a test drives it by
     * idling that looper).
     */
    public final Observable<T> delay(long delay, TimeUnit unit) {
        return deliverOn(HandlerSchedulers.mainScheduler(), delay, unit);
    }

    /**
     * Hands every item, the end and a failure, in their order, to a task of the scheduler.
     */
    private Observable<T> deliverOn(Scheduler scheduler, long delay, TimeUnit unit) {
        return create(subscriber -> {
            AbstractSubscriber<? super T> child = (AbstractSubscriber<? super T>) subscriber;
            // All signals for one subscriber share this task and the same delay. With 300 ms, an
            // item at t and the end at t+10 reach the child at t+300 and t+310.
            Scheduler.ScheduledTask task = scheduler.newTask();
            child.addListener(task);
            unsafeSubscribe(new AbstractSubscriber<T>(child) {
                @Override
                public void onValue(T value) {
                    task.scheduleDelayed(() -> child.onValue(value), delay, unit);
                }

                @Override
                public void onFailure(Throwable error) {
                    task.scheduleDelayed(() -> child.onFailure(error), delay, unit);
                }

                @Override
                public void onComplete() {
                    task.scheduleDelayed(child::onComplete, delay, unit);
                }
            });
        });
    }

    /**
     * Starts the work for this subscriber. After the end or a failure the whole chain is
     * unsubscribed, which also ends its scheduler tasks.
     */
    public final Subscription subscribe(AbstractSubscriber<? super T> subscriber) {
        // The anonymous wrapper goes upstream, not the caller's subscriber. Its finally blocks
        // unsubscribe even when the caller's onFailure or onComplete throws.
        unsafeSubscribe(new AbstractSubscriber<T>(subscriber) {
            @Override
            public void onValue(T value) {
                subscriber.onValue(value);
            }

            @Override
            public void onFailure(Throwable error) {
                try {
                    subscriber.onFailure(error);
                } finally {
                    unsubscribe();
                }
            }

            @Override
            public void onComplete() {
                try {
                    subscriber.onComplete();
                } finally {
                    unsubscribe();
                }
            }
        });
        return subscriber;
    }

    public final Subscription subscribe(Observer<? super T> callback) {
        return subscribe(new CallbackForwarder(this, callback));
    }

    /**
     * Only the items reach the callback; a failure throws OnErrorNotImplementedException.
     */
    public final Subscription subscribe(app.core.Callback<? super T> callback) {
        return subscribe(new CallbackSubscriber(this, callback));
    }

    public final Subscription subscribe() {
        return subscribe(new app.core.Callback<T>() {
        });
    }

    /**
     * Runs onSubscribe for the subscriber; anything it throws goes to the subscriber's onFailure,
     * except OnErrorNotImplementedException, which goes on to the caller.
     */
    private void unsafeSubscribe(AbstractSubscriber<? super T> subscriber) {
        try {
            // The hook may replace the Callback just before it runs. The Callback it returns is
            // called on the current thread.
            hook.onSubscribeWith(this, onSubscribe).call(subscriber);
        } catch (Throwable error) {
            if (error instanceof OnErrorNotImplementedException) {
                // Rethrown instead of delivered. This is the exception a subscriber without a
                // failure handler throws, so passing it to onFailure again would only repeat it.
                throw (OnErrorNotImplementedException) error;
            }
            subscriber.onFailure(hook.onError(error));
        }
    }
}
