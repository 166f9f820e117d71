/*
 * Holds running and ready async-call deques plus limit fields: 64 requests overall, 5 per host.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Dispatcher {
	private int maxRequests = 64;
	private int maxRequestsPerHost = 5;
	private final Deque runningAsyncCalls = new ArrayDeque();
	private final Deque readyAsyncCalls = new ArrayDeque();
}
