/*
 * TextView that shows a percentage as text over a two-layer bar. The background shape is drawn in
 * full, then the progress shape, in the chosen colour, is drawn clipped to the completed fraction.
 * setColor rebuilds both shapes with fixed bounds of 200dp by 45dp, and the constructors call it
 * with a red default. setProgress stores the value and redraws.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.liulishuo.chipstone.R;

import core.ShapeDrawableFactory;

public class UnitDownloadProgressBar extends TextView {

    private ShapeDrawable progressDrawable;
    private ShapeDrawable backgroundDrawable;

    private int mProgress = 0;

    public UnitDownloadProgressBar(Context context) {
        super(context);
        initDefaults();
    }

    public UnitDownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    /**
     * Both shapes are rebuilt, so a later call replaces the colour without changing the bounds.
     */
    public void setColor(int color) {
        int width = getResources().getDimensionPixelSize(R.dimen.dp_200);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_45);

        progressDrawable = ShapeDrawableFactory.create(height, color);
        progressDrawable.setBounds(0, 0, width, height);

        backgroundDrawable = ShapeDrawableFactory.create(height, getResources().getColor(R.color.fc_dft));
        backgroundDrawable.setBounds(0, 0, width, height);
    }

    private void initDefaults() {
        setColor(0xffff0000);
    }

    public void setProgress(int progress) {
        // Values above 100 are ignored and the previous progress and text stay.
        if (progress <= 100) {
            mProgress = progress;
            setText(mProgress + "%");
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backgroundDrawable.draw(canvas);

        // draw the progress drawable only over the completed fraction of the width
        canvas.save();
        // For example, a measured width of 400 at 30% clips the progress shape to the first 120
        // pixels.
        canvas.clipRect(0, 0, (getMeasuredWidth() * mProgress) / 100.f, getMeasuredHeight());
        progressDrawable.draw(canvas);
        canvas.restore();

        // The text is drawn last, so it lies over both shapes.
        super.onDraw(canvas);
    }
}
