/*
 * Holds one shared no-op Action, so callers that need a placeholder reuse a single instance.
 */
package app.core;

/**
 * Shared actions.
 */
public final class Actions {
    private static final Action EMPTY = new Action() {
        @Override
        public void call() {
        }
    };

    public static Action empty() {
        return EMPTY;
    }
}
