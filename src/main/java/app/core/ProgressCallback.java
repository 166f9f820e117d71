package app.core;

/**
 * Every event carries an id, so one callback can tell several items apart.
 */
public interface ProgressCallback {
    void onStart(final int id);

    void onProgress(final int id, final int percentage);

    void onComplete(final int id);

    void onError(final int id);
}
