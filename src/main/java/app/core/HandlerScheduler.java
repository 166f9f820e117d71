/*
 * Scheduler that runs actions on the looper thread of one Android Handler. Each newTask returns a
 * HandlerWorker, whose scheduleDelayed wraps the action in a SubscriptionRunnable, attaches a
 * HandlerCancelAction, registers it in the worker's composite subscription and posts it with the
 * delay. Unsubscribing the worker goes through that composite.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

public class HandlerScheduler extends Scheduler {
    private final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Scheduler.ScheduledTask newTask() {
        return new HandlerScheduler.HandlerWorker(this.handler);
    }

    static class HandlerWorker extends Scheduler.ScheduledTask {
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        final Handler handler;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void unsubscribe() {
            this.subscriptions.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return this.subscriptions.isUnsubscribed();
        }

        @Override
        public Subscription scheduleDelayed(Action action, long delay, TimeUnit unit) {
            SubscriptionRunnable runnable = new SubscriptionRunnable(action);
            // Unsubscribing removes the pending callback from the handler
            Subscription cancelSubscription = Subscriptions.fromAction(new HandlerCancelAction(this, runnable));
            runnable.add(cancelSubscription);
            runnable.addChildren(this.subscriptions);
            this.subscriptions.add(runnable);
            // The delay is converted to milliseconds, so 2 seconds posts at 2000 ms.
            this.handler.postDelayed(runnable, unit.toMillis(delay));
            return runnable;
        }

        @Override
        public Subscription schedule(Action action) {
            // Zero delay still goes through postDelayed, so the action runs later on the handler's
            // thread and never inline.
            return this.scheduleDelayed(action, 0L, TimeUnit.MILLISECONDS);
        }
    }
}
