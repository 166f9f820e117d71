/*
 * Linear layout that sizes three descendant views as fractions of the height it is offered, then
 * measures normally.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.liulishuo.chipstone.R;

/**
 * 此布局主要控制子view尺寸自适应
 */
public class InfoDynamicLayout extends LinearLayout {

    public InfoDynamicLayout(Context context) {
        super(context);
    }

    public InfoDynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        findViewById(R.id.app_desc).setPadding(0, screenHeight / 16, 0, screenHeight / 16);
        findViewById(R.id.user_container).getLayoutParams().height = screenHeight / 10;
        findViewById(R.id.copyright).getLayoutParams().height = screenHeight / 8;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
