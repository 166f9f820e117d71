/*
 * A single lookup from a key of type K to a value of type V.
 */
package app.core;

/**
 * Answers a question about a key; LifecycleTransformers asks it whether a screen may still
 * receive items.
 */
public interface Validator<K, V> {
    V get(K key);
}
