/*
 * Handles a tap on a lesson in a unit panel by opening the lesson screen, then logging a click
 * event that names the lesson slot and unit id.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.LessonActivity;
import com.liulishuo.chipstone.model.Lesson;

class LessonClickListener implements View.OnClickListener {
	final Lesson lesson;
	final UnitDetailPanel unitPage;
	final int index, position;

	LessonClickListener(UnitDetailPanel unitPage, Lesson lesson, int index,
			int position) {
		this.unitPage = unitPage;
		this.lesson = lesson;
		this.index = index;
		this.position = position;
	}

	public void onClick(View v) {
		LessonActivity.launch(unitPage.activity, lesson, unitPage.unit,
				index, position);
		// Indexes 0 to 2 map to click_lesson1 through click_lesson3; any other index keeps this
		// default, e.g. index 3 logs click_lesson1.
		String eventId = "click_lesson1";
		if (index == 0) {
			eventId = "click_lesson1";
		} else if (index == 1) {
			eventId = "click_lesson2";
		} else if (index == 2) {
			eventId = "click_lesson3";
		}
		EventTracker.getInstance().trackEventWithTwoPairs(unitPage.activity,
				eventId, "category", "unit", "unit_id",
				this.unitPage.unit.getResourceId());
	}
}
