/*
 * Reads its look from the RoundProgressBar attributes once, in the constructor. The setters change
 * one value and ask for a redraw through postInvalidate, which also works off the UI thread.
 * onDraw reuses one Paint and one oval for every frame, switching its colour and style as it
 * draws.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.liulishuo.chipstone.R;

/**
 * Progress ring: an arc from twelve o'clock, clockwise, covering progress/max of the circle
 * (max 100 unless set). With fill the progress is a filled sector inside_interval within the ring;
 * with show_bottom the full ring is drawn under it in bottom_color.
 */
public class RoundProgressBar extends View {

    private int max;
    private int progress;
    private boolean fill;
    private float paintWidth;
    private float insideInterval;
    private boolean showBottom;
    private int bottomColor;
    /**
     * Carries the progress colour set from paint_color; onDraw borrows it for the bottom ring and
     * restores it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        max = a.getInt(R.styleable.RoundProgressBar_max, 100);
        progress = a.getInt(R.styleable.RoundProgressBar_rb_defaultvalue, 0);
        fill = a.getBoolean(R.styleable.RoundProgressBar_fill, false);
        paintWidth = a.getDimension(R.styleable.RoundProgressBar_paint_width, 10);
        paint.setColor(a.getColor(R.styleable.RoundProgressBar_paint_color, 0xff4fcb19));
        showBottom = a.getBoolean(R.styleable.RoundProgressBar_show_bottom, false);
        insideInterval = a.getDimension(R.styleable.RoundProgressBar_inside_interval, 0);
        bottomColor = a.getColor(R.styleable.RoundProgressBar_bottom_color, 0x33000000);
        a.recycle();
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paintWidth / 2;
        // Inset by half the stroke so the ring's outer edge touches the view bounds: with width
        // 100 and stroke 10 the oval runs from 5 to 95.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Saved because the bottom ring reuses this paint with bottomColor.
        int color = paint.getColor();
        paint.setStrokeWidth(paintWidth);
        paint.setStyle(Paint.Style.STROKE);
        if (showBottom) {
            paint.setColor(bottomColor);
            // Always a stroked full circle, even when the progress itself is filled.
            canvas.drawArc(oval, 0, 360, false, paint);
            paint.setColor(color);
        }
        // progress 25 of max 100 gives 90 degrees; progress above max draws the full circle, and a
        // max of 0 or less draws nothing.
        float sweep = max > 0 ? 360f * Math.min(progress, max) / max : 0;
        if (fill) {
            // Shrinks the oval to the ring's inner edge plus insideInterval, so the sector sits
            // inside the ring with that gap.
            oval.inset(half + insideInterval, half + insideInterval);
            paint.setStyle(Paint.Style.FILL);
        }
        // With fill, useCenter closes the arc to the centre and makes a pie sector; without it
        // only the stroked arc is drawn.
        canvas.drawArc(oval, -90, sweep, fill, paint);
    }
}
