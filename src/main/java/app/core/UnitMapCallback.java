/*
 * Observer of the save that writes the server's units to the database. Values are ignored, and
 * completion hands the kept list to UnitMapActivity. A failure is only logged, so in that case
 * this observer never puts these units on the map.
 */
package app.core;

import android.util.Log;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.model.Unit;

import java.util.List;

/**
 * Waits while the units from the server are written to the database (one value per unit saved),
 * then shows them on the map.
 */
class UnitMapCallback implements Observer<Integer> {
    final UnitListCallback owner;
    final List<Unit> units;

    UnitMapCallback(UnitListCallback owner, List<Unit> units) {
        this.owner = owner;
        this.units = units;
    }

    @Override
    public void onValue(Integer unitIndex) {
    }

    @Override
    public void onComplete() {
        UnitMapActivity.setUnits(owner.activity, units);
    }

    @Override
    public void onFailure(Throwable error) {
        Log.w("UnitMapCallback", "saving the units failed", error);
    }
}
