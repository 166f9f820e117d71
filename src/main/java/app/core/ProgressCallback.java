/*
 * Receives lifecycle events keyed by an int id: ready, percentage progress, completion or failure.
 */
package app.core;

public interface ProgressCallback {
    void onFailed(final int id);

    void onProgress(final int id, final int percentage);

    void onComplete(final int id);

    void onReady(final int id);
}
