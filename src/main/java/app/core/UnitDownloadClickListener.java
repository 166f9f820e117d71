/*
 * On tap, starts downloading the panel's lessons from index 0 and logs a download click with the
 * unit id, unless the panel is marked cancelled.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.model.Unit;

class UnitDownloadClickListener implements View.OnClickListener {
	final Unit unit;
	final UnitDetailPanel unitPage;

	UnitDownloadClickListener(UnitDetailPanel unitPage, Unit unit) {
		this.unitPage = unitPage;
		this.unit = unit;
	}

	public void onClick(View v) {
		if (!unitPage.cancelled) {
			unitPage.downloadLesson(0, unitPage.unit.getLessons());
			EventTracker.getInstance().trackEventWithTwoPairs(unitPage.activity,
					"click_download", "category", "unit", "unit_id", this.unit.getResourceId());
		}
	}
}
