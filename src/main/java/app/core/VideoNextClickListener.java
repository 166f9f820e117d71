/*
 * Handles a click on the Next button under a study video, using the fragment's lessonActivity and
 * studyActivity. The click_next report carries the lesson, activity and unit ids as name and value
 * pairs.
 */
package app.core;

import android.view.View;

class VideoNextClickListener implements View.OnClickListener {
	final StudyFragment fragment;

	VideoNextClickListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// Advances to the next activity first, then reports the click with the fragment's ids.
		fragment.lessonActivity.nextActivity();
		fragment.lessonActivity.reportEvent("click_next", "lesson_id",
				fragment.studyActivity.getLessonId(), "activity_id",
				fragment.studyActivity.getResourceId(), "unit_id",
				fragment.lessonActivity.getUnitId());
	}
}
