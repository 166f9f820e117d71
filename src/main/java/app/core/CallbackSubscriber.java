/*
 * Adapts a Callback to BaseSubscriber: each value goes to the callback, completion is ignored, and
 * any failure is rethrown wrapped in OnErrorNotImplementedException to the caller of onFailure.
 */
package app.core;

import rx.exceptions.OnErrorNotImplementedException;

class CallbackSubscriber extends BaseSubscriber {
	final EventStream owner;
	final Callback subscriber;
	
	CallbackSubscriber(final EventStream owner, final Callback subscriber) {
		this.owner = owner;
		this.subscriber = subscriber;
	}

	@Override
	public final void onComplete() {
		// No-op for subscriber
	}

	@Override
	public final void onFailure(final Throwable e) {
		throw new OnErrorNotImplementedException(e);
	}

	@Override
	public final void onValue(final Object item) {
		subscriber.onValue(item);
	}
}
