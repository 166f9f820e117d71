package app.core;

final class ValueDeliverer implements Observable.Callback {
    final Object value;

    ValueDeliverer(Object value) {
        this.value = value;
    }

    @Override
    public void onValue(Object result) {
		this.deliver((AbstractFuture) result);
    }

	public void deliver(AbstractFuture future) {
		if (!future.isDone()) {
			future.onValue(value);
			future.onComplete();
		}
	}
}
