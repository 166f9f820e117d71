/*
 * Runs actions on a scheduled executor with one thread, built from the given thread factory.
 * schedule passes zero delay to scheduleDelayed, which returns an empty subscription once
 * unsubscribed. Otherwise scheduleActual wraps the action in a SubscriptionRunnable and attaches
 * the task's Future to it. unsubscribe sets the volatile flag and shuts the executor down at once.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ExecutorWorker extends Scheduler.ScheduledTask implements Subscription {

	private final ScheduledExecutorService executor;
	volatile boolean unsubscribed;

	public ExecutorWorker(ThreadFactory threadFactory) {
		executor = Executors.newScheduledThreadPool(1, threadFactory);
	}

	@Override
	public Subscription schedule(Action action) {
		return scheduleDelayed(action, 0, null);
	}

	@Override
	public Subscription scheduleDelayed(Action action, long time, TimeUnit unit) {
		if (unsubscribed) {
			return Subscriptions.empty();
		}

		return scheduleActual(action, time, unit);
	}


	public SubscriptionRunnable scheduleActual(Action action, long time, TimeUnit unit) {
		SubscriptionRunnable run = new SubscriptionRunnable(action);
		Future<?> f;
		// A zero or negative delay submits the task at once and never reads unit, so schedule can
		// pass a null unit.
		if (time <= 0) {
			f = executor.submit(run);
		} else {
			f = executor.schedule(run, time, unit);
		}
		// The Future is attached after submission, so the returned runnable's subscription also
		// covers the pending task.
		run.add(Subscriptions.fromFuture(f));
		return run;
	}

	@Override
	public void unsubscribe() {
		unsubscribed = true;
		// shutdownNow drops queued tasks and interrupts the running one, and the flag makes later
		// calls to scheduleDelayed return empty.
		executor.shutdownNow();
	}

	@Override
	public boolean isUnsubscribed() {
		return unsubscribed;
	}


}
