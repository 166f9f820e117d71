/*
 * Handles the download button of a unit panel: it starts the panel's download and records a
 * click_download event for the unit.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.model.Unit;

class PanelDownloadClickListener implements View.OnClickListener {

	final Unit unit;
	final UnitDetailPanel panel;

	PanelDownloadClickListener(UnitDetailPanel panel, Unit unit) {
		this.panel = panel;
		this.unit = unit;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored once the panel is cancelled.
		if (panel.cancelled) {
			return;
		}
		// Downloads start at lesson index 0 of the panel's unit.
		panel.downloadLesson(0, panel.unit.getLessons());
		// The event is tracked after the download call returns, with category unit and the unit's
		// resource id.
		EventTracker.getInstance().trackEventWithTwoPairs(panel.activity, "click_download",
			"category", "unit", "unit_id", unit.getResourceId());
	}
}
