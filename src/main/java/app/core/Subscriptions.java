/*
 * Builds Subscription objects of three kinds: one shared empty subscription, one that runs an
 * Action once when unsubscribed, and one that cancels a Future.
 */
package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class Subscriptions {
    private static final EmptySubscription EMPTY;

    static {
        EMPTY = new EmptySubscription();
    }

    /**
     * Returns the same instance on every call; its isUnsubscribed stays false even after
     * unsubscribe.
     */
    public static Subscription empty() {
        return Subscriptions.EMPTY;
    }

    public static Subscription fromAction(Action action) {
        return new ActionSubscription(action);
    }

    public static Subscription fromFuture(Future<?> future) {
        return new FutureSubscription(future);
    }

    static final class ActionSubscription implements Subscription {
        /**
         * Swaps the action field atomically, so concurrent unsubscribe calls run the real action
         * at most once.
         */
        static final AtomicReferenceFieldUpdater<ActionSubscription, Action> UPDATER;
        private static final EmptyAction EMPTY_ACTION;
        // the updater looks this field up by its name
        volatile Action action;

        static {
            UPDATER = AtomicReferenceFieldUpdater.newUpdater(ActionSubscription.class, Action.class, "action");
            EMPTY_ACTION = new EmptyAction();
        }

        public ActionSubscription(Action action) {
            super();
            // A null action is replaced by Actions.empty(), so unsubscribe always has something to
            // call.
            this.action = action != null ? action : Actions.empty();
        }

        @Override
        public boolean isUnsubscribed() {
            // True only after unsubscribe has swapped in the EMPTY_ACTION marker.
            return this.action == ActionSubscription.EMPTY_ACTION;
        }

        @Override
        public void unsubscribe() {
            // getAndSet returns the previous action and runs it. A second call gets EMPTY_ACTION
            // back and so runs nothing.
            ActionSubscription.UPDATER.getAndSet(this, ActionSubscription.EMPTY_ACTION).call();
        }


        static final class EmptyAction implements Action {
            private EmptyAction() {
                super();
            }

            @Override
            public void call() {
            }
        }
    }


    static final class EmptySubscription implements Subscription {
        private EmptySubscription() {
            super();
        }

        @Override
        public boolean isUnsubscribed() {
            return false;
        }

        @Override
        public void unsubscribe() {
        }
    }


    static final class FutureSubscription implements Subscription {
        final Future<?> future;

        public FutureSubscription(Future<?> future) {
            super();
            this.future = future;
        }

        @Override
        public boolean isUnsubscribed() {
            // True only if the future was cancelled; a future that finished normally reports
            // false.
            return this.future.isCancelled();
        }

        @Override
        public void unsubscribe() {
            // Passing true lets the cancellation interrupt the task if it is running.
            this.future.cancel(true);
        }
    }



}
