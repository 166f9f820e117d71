/*
 * Shared eager singleton whose onError keeps the inherited do-nothing behaviour.
 */
package app.core;

public class DefaultErrorListener extends ErrorListener {

    private static DefaultErrorListener instance = new DefaultErrorListener();

    public static ErrorListener getInstance() {
        return instance;
    }
}
