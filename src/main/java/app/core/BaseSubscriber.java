package app.core;

/**
 * Base of the subscribers that Observable.subscribe builds around a plain callback.
 */
public abstract class BaseSubscriber<T> extends AbstractSubscriber<T> {
}
