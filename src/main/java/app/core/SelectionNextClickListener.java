/*
 * Reads lessonActivity and studyActivity straight from the fragment's fields, so both must be set
 * before any click.
 */
package app.core;

import android.view.View;

/**
 * Next on a text choice question: moves the lesson on, then reports click_next.
 */
class SelectionNextClickListener implements View.OnClickListener {
    final LessonSelectionFragment fragment;

    SelectionNextClickListener(LessonSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The lesson moves on first; the event is then reported with the ids of the question just
        // left, read from this fragment.
        fragment.lessonActivity.nextActivity();
        fragment.lessonActivity.reportEvent("click_next", "lesson_id", fragment.studyActivity.getLessonId(),
                "activity_id", fragment.studyActivity.getResourceId(), "unit_id", fragment.lessonActivity.getUnitId());
    }
}
