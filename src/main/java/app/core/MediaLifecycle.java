/*
 * Start and release operations that a media object provides.
 */
package app.core;

public interface MediaLifecycle {
    void release();
    void start();
}
