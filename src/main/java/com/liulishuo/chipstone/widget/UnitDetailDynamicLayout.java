/*
 * Scales the spacing of its children from the height it is offered before each measure pass. The
 * unit view's radius becomes height/6, and the download container and lesson list get a top
 * padding of height/10. Each lesson row after the first gets a top margin of height/40; for
 * example, a height of 1200 gives a radius of 200, padding of 120 and margins of 30.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.liulishuo.chipstone.R;

public class UnitDetailDynamicLayout extends FrameLayout {

    public UnitDetailDynamicLayout(Context context) {
        super(context);
    }

    public UnitDetailDynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int edge = MeasureSpec.getSize(heightMeasureSpec);

        ((UnitView) findViewById(R.id.unit_view)).setRadius(edge / 6);
        findViewById(R.id.unit_download_container).setPadding(0, edge / 10, 0, 0);

        ViewGroup lessonList = ((ViewGroup) findViewById(R.id.lesson_list));
        lessonList.setPadding(0, edge / 10, 0, 0);
        // Starts at 1, so the first row keeps its margin and only the list padding separates it
        // from the top.
        for (int i = 1; i < lessonList.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) lessonList.getChildAt(i).getLayoutParams()).setMargins(0,
                    edge / 40, 0, 0);
        }

        // The changes are made before super.onMeasure so that this same pass measures with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
