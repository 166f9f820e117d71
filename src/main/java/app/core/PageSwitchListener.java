/*
 * A switch listener for a HorizontalPager. It needs the indicator to have one child per page, in
 * page order.
 */
package app.core;

import android.view.ViewGroup;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.widget.HorizontalPager;

/**
 * Keeps the page indicator on the map's current page: dot i is selected while page i shows.
 */
public class PageSwitchListener implements HorizontalPager.OnScreenSwitchListener {
    final UnitMapActivity activity;
    final ViewGroup indicator;

    public PageSwitchListener(UnitMapActivity activity, ViewGroup indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onScreenSwitched(int screen) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Every dot is reset each time, so only one stays selected; a screen index past the
            // last child leaves none selected.
            indicator.getChildAt(i).setSelected(i == screen);
        }
    }
}
