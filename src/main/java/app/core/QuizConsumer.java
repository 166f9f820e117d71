/*
 * Callback for a lesson's quiz load, and its one method must keep its order: first store the quiz,
 * then size the progress bar from that stored quiz's sentence count, then show sentence 0.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.LessonActivity;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.StudyActivity;

import java.util.List;

/**
 * Receives the lesson's quiz activity on the main thread, keeps its quiz, sizes the progress bar
 * to the quiz sentences and shows the first sentence.
 */
public class QuizConsumer implements Callback<List<StudyActivity>> {
    final LessonActivity activity;

    public QuizConsumer(LessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object value) {
        // Only element 0 is read, so an empty list throws IndexOutOfBoundsException. The quiz
        // returned by setQuiz is used below, so the bar size and the sentences shown come from the
        // same stored quiz.
        Quiz quiz = LessonActivity.setQuiz(activity, ((StudyActivity) ((List) value).get(0)).getQuiz());
        LessonActivity.getProgressBar(activity).setMax(quiz.getSentences().size());
        LessonActivity.showSentenceFor(activity, 0);
    }
}
