/*
 * Click handler for the pause screen's quit action: it closes the quiz activity, then records a
 * pause_quit event with the lesson and activity ids.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizActivity;

public class QuitListener implements View.OnClickListener {

    final QuizActivity activity;

    public QuitListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() only schedules the activity to close, so its lesson and quiz data can still be
        // read for the tracking call that follows.
        this.activity.finish();
        EventTracker.getInstance().trackEventWithCategory(QuizActivity.getHostActivity(this.activity),
                "pause_quit",
                "lesson",
                "lesson_id", QuizActivity.getLessonId(this.activity),
                "activity_id", QuizActivity.getQuiz(this.activity).getActivityId());
    }
}
