/*
 * Thin alias of Observable.create for a task callback.
 */
package app.core;

/**
 * Builds an Observable around a task that emits to its subscriber.
 */
public final class TaskSource {
    public static <T> Observable<T> create(Observable.Callback<T> task) {
        return Observable.create(task);
    }
}
