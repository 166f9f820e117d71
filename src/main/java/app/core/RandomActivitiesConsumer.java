/*
 * Observer of a stream of activity lists. Each onValue appends to the LessonActivity's shared
 * list, and onComplete uses the total count for the progress bar and opens activity 0.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.LessonActivity;
import com.liulishuo.chipstone.model.StudyActivity;

import java.util.List;

/**
 * Gathers the lists of a random practice (one per activity type) into the activity's list; once
 * all have come, sizes the progress bar and shows the first activity.
 */
public class RandomActivitiesConsumer implements Observer<List<StudyActivity>> {
    final LessonActivity activity;

    public RandomActivitiesConsumer(LessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(List<StudyActivity> value) {
        // Lists are appended in arrival order, which becomes the order the activities are shown
        // in.
        LessonActivity.getStudyActivities(activity).addAll(value);
    }

    @Override
    public void onFailure(Throwable error) {
        // A failure is only printed; this method neither sizes the progress bar nor shows an
        // activity.
        error.printStackTrace();
    }

    @Override
    public void onComplete() {
        LessonActivity.getProgressBar(activity).setMax(LessonActivity.getStudyActivities(activity).size());
        LessonActivity.showStudyActivityFor(activity, 0);
    }
}
