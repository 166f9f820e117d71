/*
 * The two callback shapes of the stream library. Callback produces the items for one subscriber,
 * and Operator adapts subscribers when stages are chained.
 */
package app.core;

/**
 * A stream of items; names the types that Observable and RxPlugins work with.
 */
public interface EventStream<T> {

    /**
     * Run when a subscriber subscribes: emits to the given AbstractSubscriber (passed as Object).
     */
    interface Callback<T> {
        void call(Object subscriber);
    }

    /**
     * An operator: turns the downstream subscriber into the one the upstream emits to.
     */
    interface Operator<R, T> {
        /**
         * The returned subscriber receives upstream items of type T and forwards results of type R
         * to child.
         */
        AbstractSubscriber<? super T> call(AbstractSubscriber<? super R> child);
    }
}
