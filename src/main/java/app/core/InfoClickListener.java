/*
 * Click handler that first records a click_info event with category map against the root activity
 * of the given UnitMapActivity. It then launches InfoActivity from that activity.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.InfoActivity;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;

public class InfoClickListener implements View.OnClickListener {
    final UnitMapActivity activity;

    public InfoClickListener(UnitMapActivity unitMapActivity) {
        this.activity = unitMapActivity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().trackEventWithPair(UnitMapActivity.getRootActivity(this.activity), "click_info", "category", "map");
        InfoActivity.launch(this.activity);
    }
}
