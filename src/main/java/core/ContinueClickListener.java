/*
 * Each call goes through QuizActivity's static accessors to reach the activity's stop view and
 * quiz layout.
 */
package core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizActivity;

/**
 * The Continue button of the quiz's stop view: hides the view and goes on with the current
 * sentence.
 */
public class ContinueClickListener implements View.OnClickListener {
    final QuizActivity activity;

    public ContinueClickListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuizActivity.getStopView(activity).setVisibility(View.GONE);
        // Resumed before playing, so the sentence starts with the layout running again.
        QuizActivity.getQuizLayout(activity).resume();
        QuizActivity.getQuizLayout(activity).playCurrentSentence();
    }
}
