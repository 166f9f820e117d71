package app.core;

/**
 * The subscription a stream hands back from subscribe, as RxPlugins.onScheduler sees it.
 */
public interface StreamSubscription extends Subscription {
}
