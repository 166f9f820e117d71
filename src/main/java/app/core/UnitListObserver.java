/*
 * Receives the unit list for the map activity. A non-empty list is handed to the activity, while
 * an empty one triggers loading unit data instead. Whether the stream completes or fails, each
 * child of the activity's unit layout gets a UnitClickListener.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.widget.UnitView;

import java.util.List;

public class UnitListObserver implements Observer {
    final UnitMapActivity activity;

    public UnitListObserver(UnitMapActivity unitMapActivity) {
        this.activity = unitMapActivity;
    }

    @Override
    public void onValue(Object obj) {
        showUnits((List) obj);
    }

    @Override
    public void onComplete() {
        bindUnitClicks();
    }

    @Override
    public void onFailure(Throwable th) {
        // Binding also on failure keeps already displayed units clickable.
        bindUnitClicks();
    }

    public void showUnits(List<Unit> units) {
        if (units.size() > 0) {
            UnitMapActivity.setUnits(this.activity, units);
        } else {
            UnitMapActivity.callLoadUnitData(this.activity);
        }
    }

    private void bindUnitClicks() {
        // Each child is cast to UnitView, so the layout must hold only UnitViews.
        for (int i = 0; i < UnitMapActivity.getUnitLayout(this.activity).getChildCount(); i++) {
            UnitView unitView = (UnitView) UnitMapActivity.getUnitLayout(this.activity).getChildAt(i);
            unitView.setOnClickListener(new UnitClickListener(this, unitView));
        }
    }
}
