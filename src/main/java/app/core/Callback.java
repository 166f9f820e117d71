/*
 * LessonActivitiesConsumer uses the stream role. Values arrive as Object, so an implementer casts
 * each one to its element type.
 */
package app.core;

/**
 * Receives results in one of two roles: the values of a stream (onValue, see Observable.subscribe)
 * or the outcome of an upload (onSuccess with the key, onFailure). Every method does nothing until
 * overridden, so an implementer overrides only those of its role.
 */
public interface Callback<T> {
    default void onValue(Object value) {
    }

    default void onSuccess(String key) {
    }

    default void onFailure(Exception e) {
    }
}
