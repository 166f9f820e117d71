/*
 * Click handler for the map screen's button that goes to the main app.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;

/**
 * Records the click under the "map" category, then launches the main app.
 */
public class LaunchMainAppListener implements View.OnClickListener {

    final UnitMapActivity activity;

    public LaunchMainAppListener(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event is recorded before the app switch, so the click is counted even though the
        // screen then goes away.
        EventTracker.getInstance().trackEventWithCategory(
                UnitMapActivity.getLaunchActivity(activity),
                "click_goto_lls",
                "map"
        );
        UnitMapActivity.launchMainApp(activity);
    }
}
