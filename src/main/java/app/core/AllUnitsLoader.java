/*
 * Its call runs the query synchronously on whatever thread subscribe runs on. The subscriber gets
 * exactly one value, the owner's units with their lessons, and then completion.
 */
package app.core;

import com.liulishuo.chipstone.model.Unit;

import java.util.List;

/**
 * Reads every stored unit with its lessons when the Observable of
 * ContentRepository.observeAllUnits is subscribed; emits the list once, then completes.
 */
class AllUnitsLoader implements Observable.Callback<List<Unit>> {
    final ContentRepository owner;

    AllUnitsLoader(ContentRepository owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object subscriber) {
        // The subscriber arrives untyped through EventStream.Callback, which is why it is cast
        // here.
        AbstractSubscriber<? super List<Unit>> out = (AbstractSubscriber) subscriber;
        out.onValue(owner.queryUnitsWithLessons());
        out.onComplete();
    }
}
