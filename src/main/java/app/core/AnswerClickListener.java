/*
 * Handles a tap on either answer choice: it marks the tapped view selected, finds the option by
 * the view's integer tag and compares its resource id with the correct answer. It then reports a
 * right or wrong event, plays the matching feedback and locks the choices through the owning
 * fragment.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.model.FeedBack;
import com.liulishuo.chipstone.model.QuestionOption;

import java.util.List;

class AnswerClickListener implements View.OnClickListener {

    final LessonSelectionFragment fragment;
    final List options;
    final String correctAnswer;

    AnswerClickListener(LessonSelectionFragment fragment,
                        List options,
                        String correctAnswer) {
        this.fragment = fragment;
        this.options = options;
        this.correctAnswer = correctAnswer;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);

        FeedBack feedBack = null;
        // The tag must be an Integer index into options; the fragment sets 0 and 1 on its two
        // choice views.
        QuestionOption option = (QuestionOption)options.get((int) view.getTag());
        if (option.getResourceId().equals(correctAnswer)) {
            feedBack = FeedbackManager.getInstance().getChoiceFeedback(true);
            fragment.lessonActivity.reportEvent("choose_answer_right",
                    "lesson_id", fragment.studyActivity.getLessonId(),
                    "activity_id", fragment.studyActivity.getResourceId());
        } else {
            feedBack = FeedbackManager.getInstance().getChoiceFeedback(false);
            // Only the wrong-answer event also carries the unit id.
            fragment.lessonActivity.reportEvent("choose_answer_wrong",
                    "lesson_id", fragment.studyActivity.getLessonId(),
                    "activity_id", fragment.studyActivity.getResourceId(),
                    "unit_id", fragment.lessonActivity.getUnitId());
        }
        // Feedback starts before onAnswered disables both choices and enables the next button.
        fragment.showFeedback(feedBack);
        fragment.onAnswered();
    }
}
