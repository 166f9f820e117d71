/*
 * Hands the unit from the result screen to the unit map, then closes the result screen.
 */
package core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizResultActivity;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;

/**
 * The Exit button of a failed quiz: back to the unit map with this unit's lessons open, without
 * an animation. Finishing saves the recordings for upload.
 */
public class ExitClickListener implements View.OnClickListener {
    final QuizResultActivity activity;

    public ExitClickListener(QuizResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The false flag is the no-animation choice, unlike the Complete path, which passes the
        // unlock flag.
        UnitMapActivity.startLessonComplete(activity, QuizResultActivity.getUnit(activity), false);
        activity.finish();
    }
}
