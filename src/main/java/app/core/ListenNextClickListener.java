/*
 * Handles the Next click on a question fragment. It advances the host activity to its next step,
 * then reports a click_next event with the lesson, activity and unit ids.
 */
package app.core;

import android.view.View;

class ListenNextClickListener implements View.OnClickListener {
    final LessonListenFragment fragment;

    ListenNextClickListener(LessonListenFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Moves on before reporting; the event still reads this fragment's studyActivity and the
        // activity's unit id.
        this.fragment.activity.nextActivity();
        this.fragment.activity.reportEvent("click_next", "lesson_id", this.fragment.studyActivity.getLessonId(), "activity_id", this.fragment.studyActivity.getResourceId(), "unit_id", this.fragment.activity.getUnitId());
    }
}
