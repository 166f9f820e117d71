/*
 * Handles a click on an answer choice for a question fragment. It marks the tapped view selected
 * and compares the chosen option with the correct answer. It then picks the matching choice
 * feedback and reports the outcome as an analytics event, then plays the feedback and locks the
 * choices. The fragment supplies the lesson and activity ids, and also the host activity that
 * reports events.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.model.FeedBack;
import com.liulishuo.chipstone.model.QuestionOption;

import java.util.List;

class ListenAnswerClickListener implements View.OnClickListener {
    final LessonListenFragment fragment;
    final String correctAnswer;
    /**
     * A raw list; each element is cast to QuestionOption when it is read.
     */
    final List options;


    ListenAnswerClickListener(LessonListenFragment fragment, List options, String answer) {
        super();
        this.fragment = fragment;
        this.options = options;
        this.correctAnswer = answer;
    }

    @Override
    public void onClick(View view) {
        // Selected is set before the check, so the tapped view shows as chosen whether the answer
        // is right or wrong.
        view.setSelected(true);
        FeedBack feedBack;
        // The tag is the option's index set in onCreateView, so it must match optionList order.
        // The match compares resource ids with the answer string.
        if(((QuestionOption)this.options.get((Integer)view.getTag())).getResourceId().equals(correctAnswer)) {
            feedBack = FeedbackManager.getInstance().getChoiceFeedback(true);
            // Right answers are reported without unit_id, while wrong answers include it.
            this.fragment.activity.reportEvent("choose_answer_right", "lesson_id", this.fragment.studyActivity
                    .getLessonId(), "activity_id", this.fragment.studyActivity.getResourceId());
        }
        else {
            feedBack = FeedbackManager.getInstance().getChoiceFeedback(false);
            this.fragment.activity.reportEvent("choose_answer_wrong", "lesson_id", this.fragment.studyActivity
                    .getLessonId(), "activity_id", this.fragment.studyActivity.getResourceId(), "unit_id", this
                    .fragment.activity.getUnitId());
        }

        this.fragment.playFeedback(feedBack);
        // Runs after the feedback starts; disabling both choices keeps a second tap from changing
        // the answer.
        this.fragment.lockChoices();
    }
}
