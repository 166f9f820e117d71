/*
 * A callback that hands a fixed value to a subscriber: call casts its argument to
 * AbstractSubscriber and, unless that subscriber has unsubscribed, emits the value and then
 * completes.
 */
package app.core;

final class ValueDeliverer implements Observable.Callback {
    final Object value;

    ValueDeliverer(Object value) {
        this.value = value;
    }

    @Override
    public void call(Object result) {
		this.deliver((AbstractSubscriber) result);
    }

	public void deliver(AbstractSubscriber future) {
		if (!future.isUnsubscribed()) {
			future.onValue(value);
			future.onComplete();
		}
	}
}
