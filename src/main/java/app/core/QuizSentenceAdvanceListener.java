/*
 * Animator listener that, when an animation ends, passes the sentence fixed at construction to
 * toggleRecord on the QuizActivity that hosts the layout.
 */
package app.core;

import android.animation.Animator;

import com.liulishuo.chipstone.acitvity.QuizActivity;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.widget.QuizLayout;

public class QuizSentenceAdvanceListener implements Animator.AnimatorListener {
    final QuizLayout layout;
    final Sentence sentence;

    public QuizSentenceAdvanceListener(QuizLayout layout, Sentence sentence) {
        super();

        this.layout = layout;
        this.sentence = sentence;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so the empty cancel
        // callback does not block this call. The isCancelled check is the only guard, and the
        // layout's context must be a QuizActivity or the cast throws.
        if (!QuizLayout.isCancelled(layout)) {
            ((QuizActivity)layout.getContext()).toggleRecord(sentence);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
