/*
 * A shared handle so that lists and single subscribers can be stopped and queried in the same way.
 */
package app.core;

/**
 * A handle on work that can be stopped: a subscriber, a scheduled action or a group of them.
 */
public interface Subscription {
    void unsubscribe();

    boolean isUnsubscribed();
}
