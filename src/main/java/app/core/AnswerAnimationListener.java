package app.core;

import android.animation.Animator;

import com.liulishuo.chipstone.acitvity.QuizActivity;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.widget.QuizLayout;

public class AnswerAnimationListener implements Animator.AnimatorListener {
    final QuizLayout layout;
    final int answerIndex;

    public AnswerAnimationListener(QuizLayout layout, int answerIndex) {
        super();

        this.layout = layout;
        this.answerIndex = answerIndex;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * The sentence is read when the animation ends, not when it started. Only an answerIndex equal
     * to QuizLayout.getPlayAction() plays it; any other index calls toggleRecord. Nothing runs when
     * isCancelled reports the layout.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!QuizLayout.isCancelled(layout)) {
            Sentence sentence = layout.getCurrentSentence();

            if (answerIndex == QuizLayout.getPlayAction()) {
                ((QuizActivity) layout.getContext()).playSentence(sentence);
            } else {
                ((QuizActivity) layout.getContext()).toggleRecord(sentence);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
