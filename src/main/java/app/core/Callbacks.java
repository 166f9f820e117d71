/*
 * Groups two listener contracts: one streams float updates and then signals onFinish, the other
 * receives a single loaded result.
 */
package app.core;

public interface Callbacks {

    interface FloatListener {
        void onUpdate(float value);
        void onFinish();
    }

    /**
     * Receives what a request has loaded.
     */
    interface Listener<T> {
        void onUnitsLoaded(T value);
    }
}
