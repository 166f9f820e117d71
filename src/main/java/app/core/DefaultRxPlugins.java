/*
 * Shared eager singleton that keeps every RxPlugins hook as a pass-through.
 */
package app.core;

class DefaultRxPlugins extends RxPlugins {

    private static DefaultRxPlugins instance = new DefaultRxPlugins();

    public static RxPlugins getInstance() {
        return instance;
    }
}
