/*
 * Click handler for a quiz screen that stops the running quiz when the stop view is not yet
 * visible. It shows the stop view, stops media playback, ends recording with false and cancels the
 * quiz layout. Further clicks do nothing while the stop view stays visible.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizActivity;

public class QuizToggleClickListener implements View.OnClickListener {
    final QuizActivity activity;

    public QuizToggleClickListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((QuizActivity.getStopView(activity).getVisibility()) != View.VISIBLE) {
            QuizActivity.getStopView(activity).setVisibility(View.VISIBLE);
            QuizActivity.getMediaController(activity).stop();
            QuizActivity.invokeFinishRecord(activity, false);
            QuizActivity.getQuizLayout(activity).cancel();
        }
    }

}
