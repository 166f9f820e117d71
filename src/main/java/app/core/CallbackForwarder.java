package app.core;

class CallbackForwarder extends AbstractSubscriber {
    final Observable future;
    final Observer callback;

    CallbackForwarder(Observable future, Observer callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }

    @Override
    public void onFailure(Throwable e) {
        callback.onFailure(e);
    }

    @Override
    public void onValue(Object value) {
        callback.onValue(value);
    }
}
