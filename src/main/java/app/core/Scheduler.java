/*
 * Defines a clock and a factory for tasks; each ScheduledTask is itself a Subscription and queues
 * an Action to run either immediately or after a delay in a given TimeUnit.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public abstract ScheduledTask newTask();

    public abstract static class ScheduledTask implements Subscription {

        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        public abstract Subscription schedule(Action action);

        public abstract Subscription scheduleDelayed(Action action, long delay, TimeUnit unit);
    }
}
