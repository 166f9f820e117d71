/*
 * Creates daemon threads named by the prefix plus a per-factory counter, e.g. prefix "io-" gives
 * "io-1", then "io-2".
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class NamedThreadFactory implements ThreadFactory {
	
	/**
	 * Atomic increments of the volatile threadCount keep names unique when threads are created
	 * concurrently.
	 */
	static final AtomicLongFieldUpdater<NamedThreadFactory> counterUpdater = AtomicLongFieldUpdater
			.newUpdater(NamedThreadFactory.class, "threadCount");
	final String prefix;
	volatile long threadCount;

	public NamedThreadFactory(String prefix) {
		this.prefix = prefix;
	}
	
	@Override
	public Thread newThread(Runnable r) {
		Thread result = new Thread(r, prefix + counterUpdater.incrementAndGet(this));
		result.setDaemon(true);
		return result;
	}
}
