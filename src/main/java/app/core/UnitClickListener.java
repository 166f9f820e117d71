/*
 * Decides what a tap on a unit on the map does from two checks on the UnitView: whether it can be
 * studied and whether it holds a unit.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.widget.UnitView;

class UnitClickListener implements View.OnClickListener {

    final UnitListObserver owner;
    final UnitView unitView;

    UnitClickListener(UnitListObserver owner, UnitView unitView) {
        this.owner = owner;
        this.unitView = unitView;
    }

    @Override
    public void onClick(View v) {
        // Studyable units open through UnitMapActivity.onUnitClicked, studyable empty slots
        // through onEmptyUnitClicked; a locked view without a unit does nothing at all.
        if (this.unitView.isCanStudy()) {
            if (this.unitView.getUnit() != null) {
                UnitMapActivity.onUnitClicked(this.owner.activity, this.unitView);
            } else {
                UnitMapActivity.onEmptyUnitClicked(this.owner.activity);
            }
        } else if (this.unitView.getUnit() != null) {
            // Units that cannot be studied yet are only tracked
            EventTracker.getInstance().trackEventWithTwoPairs(UnitMapActivity.getMainActivity(this.owner.activity), "click_gray_unit", "category", "map", "unit_id", this.unitView.getUnit().getResourceId());
        }
    }
}
