/*
 * Stops an active quiz recording when the view is clicked, and does nothing if no recorder exists.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizActivity;

public class QuizClickListener implements View.OnClickListener {
    final QuizActivity activity;

    public QuizClickListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (QuizActivity.getRecorder(this.activity) != null) {
            QuizActivity.invokeStopRecord(this.activity);
        }
    }
}
