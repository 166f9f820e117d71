/*
 * Sizes the video view to the full width it is offered and a height of width times 9/16, ignoring
 * the height spec.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.util.AttributeSet;

public class StretchVideoView extends VideoView {

    public StretchVideoView(Context context) {
        super(context);
    }

    public StretchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // keep a 16:9 aspect ratio based on the available width
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 1080 gives 607.5, truncated to 607.
        int heightSize = (int) (widthSize * 0.5625d);

        setMeasuredDimension(widthSize, heightSize);
    }

}
