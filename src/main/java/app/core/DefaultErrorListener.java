package app.core;

/**
 * A single shared instance, created when the class loads, that keeps the ignore-all behaviour.
 */
public class DefaultErrorListener extends ErrorListener {

    /* Class Fields */
    private static DefaultErrorListener instance = new DefaultErrorListener();

    /* Class Methods */
    public static ErrorListener getInstance() {
        return instance;
    }
}
