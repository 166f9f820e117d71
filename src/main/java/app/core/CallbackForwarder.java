/*
 * Adapts an Observer to the AbstractSubscriber type, relaying each value, failure and completion
 * unchanged to the wrapped callback in the order it receives them.
 */
package app.core;

class CallbackForwarder extends AbstractSubscriber {
    final Observable observable;
    final Observer callback;

    CallbackForwarder(Observable observable, Observer callback) {
        this.observable = observable;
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
