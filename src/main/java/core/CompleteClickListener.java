/*
 * Reads the unlock flag and the unit index from the result screen, passes them to the unit map,
 * then closes the result screen.
 */
package core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizResultActivity;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;

/**
 * The Complete button of a passed quiz: back to the unit map at this unit, with the unlock
 * animation when the pass opened the next unit. Finishing saves the recordings for upload.
 */
public class CompleteClickListener implements View.OnClickListener {
    final QuizResultActivity activity;

    public CompleteClickListener(QuizResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UnitMapActivity.startUnitMapWithAnimation(activity, QuizResultActivity.isUnitUnlocked(activity),
                QuizResultActivity.getUnit(activity).getIndex());
        // Finished after the unit map is started, so the result screen does not stay on the back
        // stack.
        activity.finish();
    }
}
