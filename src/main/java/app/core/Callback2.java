package app.core;

public interface Callback2<T> {
    void onValue(T value);
    void onFailure(Throwable error);
    void onComplete();
}
