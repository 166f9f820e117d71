/*
 * Calls mainScheduler only for its side effect and discards the returned scheduler.
 */
package app.core;

/**
 * Makes sure the main-thread scheduler is built before a chain is bound to it.
 */
public final class Schedulers {
    public static void ensureInitialized() {
        HandlerSchedulers.mainScheduler();
    }
}
