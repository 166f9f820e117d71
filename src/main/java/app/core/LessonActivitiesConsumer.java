/*
 * Registered through Observable.subscribe, which hands over the list of activities as an Object.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.LessonActivity;
import com.liulishuo.chipstone.model.StudyActivity;

import java.util.List;

/**
 * Receives a narration lesson's activities on the main thread, sizes the progress bar to them and
 * shows the first one.
 */
public class LessonActivitiesConsumer implements Callback<List<StudyActivity>> {
    final LessonActivity activity;

    public LessonActivitiesConsumer(LessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object value) {
        // setStudyActivities returns the list it stored, and the progress bar is sized from that
        // list. For example, five activities give a maximum of 5, and index 0 is shown first.
        List studyActivities = LessonActivity.setStudyActivities(activity, (List) value);
        LessonActivity.getProgressBar(activity).setMax(studyActivities.size());
        LessonActivity.showStudyActivityFor(activity, 0);
    }
}
