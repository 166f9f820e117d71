package app.core;

/**
 * A single shared instance with all the pass-through hooks left as they are.
 */
class DefaultRxPlugins extends RxPlugins {

    /* Class Fields */
    private static DefaultRxPlugins instance = new DefaultRxPlugins();

    /* Class Methods */
    public static RxPlugins getInstance() {
        return instance;
    }
}
