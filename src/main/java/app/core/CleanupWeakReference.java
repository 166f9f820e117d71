package app.core;

import java.lang.ref.WeakReference;

/**
 * Weak reference registered with the queue of the given {@link ReferenceTracker},
 * which is notified when the reference is created.
 */
public abstract class CleanupWeakReference<T> extends WeakReference<T> implements ReferenceFinalizer {
    public CleanupWeakReference(T referent, ReferenceTracker cleanup) {
        super(referent, cleanup.queue);
        cleanup.register();
    }
}
