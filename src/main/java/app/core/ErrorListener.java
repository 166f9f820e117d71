/*
 * Base error callback whose onError ignores the throwable unless a subclass overrides it.
 */
package app.core;

public abstract class ErrorListener {

    public void onError(Throwable throwable) {
    }
}
