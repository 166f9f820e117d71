/*
 * Toggles "play all" on the quiz result screen. It reads and writes the activity's play state
 * through QuizResultActivity's static accessors, then logs a "replay" event with the lesson,
 * activity, unit and result ids.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizResultActivity;
import com.liulishuo.chipstone.widget.ReportView;

public class ReplayClickListener implements View.OnClickListener {
    final QuizResultActivity activity;

    public ReplayClickListener(QuizResultActivity quizResultActivity) {
        activity = quizResultActivity;
    }

    @Override
    public void onClick(View v) {
        // If play-all is running, the current sentence is stopped and the play-all button is
        // deselected.
        if (QuizResultActivity.isPlayingAll(activity)) {
            QuizResultActivity.getReportViews(activity)[QuizResultActivity.getPlayingIndex(activity)].stop();
            QuizResultActivity.getPlayAllView(activity).setSelected(false);
        } else {
            // The index restarts at 0 when it is on or past the last sentence; for example, with 5
            // sentences an index of 4 becomes 0.
            if (QuizResultActivity.getPlayingIndex(activity) >= QuizResultActivity.getQuiz(activity).getSentences()
                    .size() - 1) {
                QuizResultActivity.setPlayingIndex(activity, 0);
            }
            QuizResultActivity.getPlayAllView(activity).setSelected(true);
            // A stopped view starts playing from the current index; any other status stops that
            // view.
            if (QuizResultActivity.getReportViews(activity)[QuizResultActivity.getPlayingIndex(activity)].getStatus() == ReportView.PlayStatus.STOP) {
                QuizResultActivity.playSentence(activity, QuizResultActivity.getPlayingIndex(activity));
            } else {
                QuizResultActivity.getReportViews(activity)[QuizResultActivity.getPlayingIndex(activity)].stop();
            }
        }
        // The flag flips only after the branches, so each branch acts on the value from before the
        // click.
        QuizResultActivity.setPlayingAll(activity, !QuizResultActivity.isPlayingAll(activity));

        EventTracker.getInstance().trackEventWithCategory(QuizResultActivity.getHostActivity(activity), "replay",
                "lesson", "lesson_id", QuizResultActivity.getLessonId(activity), "activity_id",
                QuizResultActivity.getQuiz(activity).getActivityId(), "unit_id", QuizResultActivity
                        .getUnit(activity).getResourceId(), "result", QuizResultActivity.getResultStatus(activity));

    }

}
