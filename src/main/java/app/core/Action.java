/*
 * A single-method callback with no arguments and no result.
 */
package app.core;

/**
 * A piece of work without arguments, run by schedulers and by subscriptions when they end.
 */
public interface Action {
    void call();
}
