/*
 * Keeps the tab strip and title in step with the ViewPager's selected page and logs a swipe event.
 * Only page selection is handled; the scroll callbacks are empty.
 */
package app.core;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.liulishuo.chipstone.acitvity.MainActivity;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    final ViewGroup tabGroup;
    final TextView titleView;
    final String[] titles;

    public TabPageChangeListener(MainActivity activity, ViewGroup tabGroup, TextView titleView, String[] titles) {
        this.activity = activity;
        this.tabGroup = tabGroup;
        this.titleView = titleView;
        this.titles = titles;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Checks only the tab whose index equals the page index, so each child must be a
        // CheckedTextView in page order.
        for (int i = 0; i < this.tabGroup.getChildCount(); i++) {
            ((CheckedTextView) this.tabGroup.getChildAt(i)).setChecked(i == position);
        }
        // Titles are indexed by page, so the array needs at least as many entries as there are
        // pages.
        this.titleView.setText(this.titles[position]);
        EventTracker.getInstance().trackEventWithPair(MainActivity.getBaseActivity(this.activity), "swipe_intro", "category", "login");
    }
}
