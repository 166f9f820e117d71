/*
 * Click handler for the feedback button on the unit map. It records a click_feedback event
 * labelled map under the caller activity's category before it starts sending feedback.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;

public class UnitMapFeedbackClickListener implements View.OnClickListener {
    final UnitMapActivity activity;

    public UnitMapFeedbackClickListener(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().trackEventWithCategory(UnitMapActivity.getCallerActivity(activity), "click_feedback", "map");
        UnitMapActivity.sendFeedback(activity);
    }
}
