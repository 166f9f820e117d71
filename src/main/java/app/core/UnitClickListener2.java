package app.core;

import android.view.View;

import com.liulishuo.chipstone.model.Unit;

class UnitClickListener2 implements View.OnClickListener {

	final Unit unit;
	final UnitDetailPanel adapter;

	UnitClickListener2(UnitDetailPanel adapter, Unit unit) {
		this.adapter = adapter;
		this.unit = unit;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored once the panel is cancelled.
		if (adapter.cancelled) {
			return;
		}
		// Downloads start at lesson index 0 of the panel's unit.
		adapter.downloadLesson(0, adapter.unit.getLessons());
		EventTracker.getInstance().trackEventWithTwoPairs(adapter.activity, "click_download",
			"category", "unit", "unit_id", unit.getResourceId());
	}
}
