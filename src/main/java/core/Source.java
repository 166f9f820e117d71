/*
 * Each call returns a new one-item stream holding a fresh Object.
 */
package core;

import app.core.Observable;

/**
 * A stream of one item, for work that only waits (the splash screen delays it).
 */
public final class Source {
    public static Observable<Object> create() {
        return Observable.just(new Object());
    }
}
