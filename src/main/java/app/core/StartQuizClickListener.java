/*
 * On click, launches the quiz screen with the unit, lesson id and quiz read from the preview
 * activity. It then reports a click_start_quiz event with category, lesson_id, activity_id and
 * unit_id pairs. The ids come from the same activity, so the launched quiz and the reported ids
 * match.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizActivity;
import com.liulishuo.chipstone.acitvity.QuizPreviewActivity;

public class StartQuizClickListener implements View.OnClickListener {

	final QuizPreviewActivity activity;

	public StartQuizClickListener(QuizPreviewActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		QuizActivity.launch(activity, QuizPreviewActivity.getUnit(activity),
				QuizPreviewActivity.getLessonId(activity),
				QuizPreviewActivity.getQuiz(activity));

		EventTracker.getInstance()
				.trackEventWithFourPairs(QuizPreviewActivity.getActivity(activity), "click_start_quiz", "category", "lesson"
						, "lesson_id", QuizPreviewActivity.getLessonId(activity)
						, "activity_id", QuizPreviewActivity.getQuiz(activity).getActivityId()
						, "unit_id", QuizPreviewActivity.getUnit(activity).getResourceId()
						);
	}

}
