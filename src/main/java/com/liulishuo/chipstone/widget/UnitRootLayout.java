/*
 * HorizontalPager that inflates the unit content layout into itself and measures with exact specs
 * of the size it is offered. layoutWidth keeps the width from the latest measure pass.
 * scrollToPage posts a ScrollToPageTask rather than scrolling at once.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.liulishuo.chipstone.R;

import core.ScrollToPageTask;

public class UnitRootLayout extends HorizontalPager {

    private int layoutWidth;

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public UnitRootLayout(Context context) {
        super(context);
        initLayout();
    }

    public UnitRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        inflate(getContext(), R.layout.unit_layout_content, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        layoutWidth = width;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Converting both sizes to EXACTLY means the pager measures at exactly the offered width
        // and height, whatever mode the parent used.
        super.onMeasure(childWidthSpec, childHeightSpec);
    }

    public void scrollToPage(int index) {
        // Posting runs the scroll on a later pass of the UI message queue, after work already
        // queued there.
        post(new ScrollToPageTask(this, index));
    }
}
