/*
 * The radius is read once from the RoundImage attributes. Each draw rebuilds the clip path from
 * the current size and wraps the whole view drawing in it.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.liulishuo.chipstone.R;

/**
 * Image view clipped to a rounded rectangle of corner rv_radius, or to a circle when rv_circle is
 * set. The background is clipped too, so a background colour shows as a disc (ScoreView's badge).
 */
public class RoundImageView extends ImageView {

    private float radius;
    private boolean circle;
    /**
     * Reused on every draw so no path or rectangle is allocated per frame.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImage);
        radius = a.getDimension(R.styleable.RoundImage_rv_radius, 0);
        circle = a.getBoolean(R.styleable.RoundImage_rv_circle, false);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Half the shorter side gives a true circle only on a square view; a 100 × 60 view gets
        // radius 30 and becomes a pill shape.
        float r = circle ? Math.min(getWidth(), getHeight()) / 2f : radius;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);
        // Saved and restored around the clip so it does not carry over into later drawing on the
        // same canvas.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        // draw, not onDraw, is wrapped, so the background is clipped along with the image.
        super.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
