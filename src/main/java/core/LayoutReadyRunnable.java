/*
 * One restart call on the quiz layout, made whenever the posted runnable runs.
 */
package core;

import com.liulishuo.chipstone.acitvity.QuizActivity;

/**
 * Posted on the quiz layout from QuizActivity.onCreate, so the quiz starts in mode A only once the
 * layout has its size.
 */
public class LayoutReadyRunnable implements Runnable {
    final QuizActivity activity;

    public LayoutReadyRunnable(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QuizActivity.getQuizLayout(activity).restart();
    }
}
