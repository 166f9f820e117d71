/*
 * Draws a filled circle with optional centred white text at a settable position, but only while
 * the draw flag is on. Callers set the position, radius, colour and text from outside. The radius
 * also sets the text size. The bound-unit fields only store and return a linked UnitView with its
 * coordinates and radius for callers; drawing never reads them.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.core.FontLoader;

public class AnimateUnitView extends View {

    private int unitColor = 0;
    private String text = "";
    private int radius = 0;

    private TextPaint textPaint;
    private Paint circlePaint;
    private Rect textBounds = new Rect();

    /**
     * Left and top of the circle's bounding square, not its centre. These setters do not
     * invalidate, so a redraw needs invalidate or another setter that calls it.
     */
    private float unitX;
    private float unitY;

    private boolean shouldDrawAnimateUnit = false;

    // 记录当前动画Unit的附属的实体Unit view
    private UnitView bindUnitView;
    private float bindUnitX;
    private float bindUnitY;
    private int bindUnitRadius;

    public AnimateUnitView(Context context) {
        super(context);
        initPaints();
    }

    public AnimateUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        if (!isInEditMode()) {
            textPaint.setTypeface(FontLoader.getTypeface("HelveticaBold.ttf"));
        }
        textPaint.setColor(0xffffffff);
        // Radius is still 0 here, so the text size stays 0 until setRadius gives it one.
        textPaint.setTextSize(radius);
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(unitColor);
    }

    public void setShouldDrawAnimateUnit(boolean shouldDrawAnimateUnit) {
        this.shouldDrawAnimateUnit = shouldDrawAnimateUnit;
        invalidate();
    }

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
        circlePaint.setColor(this.unitColor);
        invalidate();
    }

    public void setUnitX(float unitX) {
        this.unitX = unitX;
    }

    public void setUnitY(float unitY) {
        this.unitY = unitY;
    }

    public float getUnitX() {
        return unitX;
    }

    public float getUnitY() {
        return unitY;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Text size equals the radius in pixels, so the cached text bounds are measured again here;
     * otherwise the vertical centring in onDraw would use a stale height.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        textPaint.setTextSize(this.radius);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        // Bounds are measured with the current text size, which is the last radius set.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        invalidate();
    }

    public float getBindUnitX() {
        return bindUnitX;
    }

    public void setBindUnitX(float bindUnitX) {
        this.bindUnitX = bindUnitX;
    }

    public float getBindUnitY() {
        return bindUnitY;
    }

    public void setBindUnitY(float bindUnitY) {
        this.bindUnitY = bindUnitY;
    }

    public UnitView getBindUnitView() {
        return bindUnitView;
    }

    public void setBindUnitView(UnitView bindUnitView) {
        this.bindUnitView = bindUnitView;
    }

    public int getBindUnitRadius() {
        return bindUnitRadius;
    }

    public void setBindUnitRadius(int bindUnitRadius) {
        this.bindUnitRadius = bindUnitRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shouldDrawAnimateUnit) {
            // Example: unitX 100, unitY 50 and radius 20 give a centre of (120, 70). With text
            // bounds 14 px tall the baseline is 70 + 7 = 77, which roughly centres the glyphs on
            // the circle.
            canvas.drawCircle(unitX + radius, unitY + radius, radius, circlePaint);
            if (!TextUtils.isEmpty(text)) {
                canvas.drawText(text, unitX + radius, unitY + radius + ((float) textBounds.height()) / 2, textPaint);
            }
        }
    }
}
