/*
 * Click handler for the pause screen's restart action. It hides the stop view, resumes and then
 * restarts the quiz layout, and records a pause_restart event under the lesson category with the
 * lesson and activity ids.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizActivity;

public class PauseRestartListener implements View.OnClickListener {

    final QuizActivity activity;

    public PauseRestartListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuizActivity.getStopView(this.activity).setVisibility(View.GONE);
        QuizActivity.getQuizLayout(this.activity).resume();
        QuizActivity.getQuizLayout(this.activity).restart();
        // The base activity is passed as the tracking context, while the ids are read from the
        // quiz activity.
        EventTracker.getInstance().trackEventWithCategory(QuizActivity.getBaseActivity(this.activity),
                "pause_restart",
                "lesson",
                "lesson_id", QuizActivity.getLessonId(this.activity),
                "activity_id", QuizActivity.getQuiz(this.activity).getActivityId());
    }

}
