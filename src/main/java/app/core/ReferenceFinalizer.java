package app.core;

/**
 * Single-method callback, finalizeReferent, taking no arguments and returning nothing.
 */
public interface ReferenceFinalizer {

    void finalizeReferent();

}
