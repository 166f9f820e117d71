/*
 * The three-signal callback interface taken by the Observer overload of Observable.subscribe.
 */
package app.core;

public interface Observer<T> {
    void onValue(T value);
    void onFailure(Throwable error);
    void onComplete();
}
