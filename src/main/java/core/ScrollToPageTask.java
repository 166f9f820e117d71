/*
 * Holds a layout and a page index until run, then sets that page as the layout's current screen;
 * the index is passed through as is.
 */
package core;

import com.liulishuo.chipstone.widget.UnitRootLayout;

/**
 * Moves the unit pager to one page; posted, so it runs once the pager is in its window.
 */
public class ScrollToPageTask implements Runnable {
    final UnitRootLayout layout;
    final int page;

    public ScrollToPageTask(UnitRootLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void run() {
        layout.setCurrentScreen(page);
    }
}
