/*
 * Once units load, subscribes to ContentRepository's unit-count stream for that list, bound to the
 * activity's lifecycle and observed on the main thread, handing results and units to
 * UnitMapCallback.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.model.Unit;

import java.util.List;

public class UnitListCallback implements Callbacks.Listener<List<Unit>> {

    final UnitMapActivity activity;

    public UnitListCallback(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnitsLoaded(List<Unit> units) {
        this.activity.addSubscription(LifecycleTransformers.bindToActivity(this.activity, ContentRepository.getInstance().observeUnitCount(units)).observeOn(SchedulerProvider.mainThread()).subscribe(new UnitMapCallback(this, units)));
    }
}
