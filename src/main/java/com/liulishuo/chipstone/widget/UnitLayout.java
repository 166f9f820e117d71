/*
 * Places UnitView children across a strip five page-widths wide and draws connecting lines between
 * consecutive units. onMeasure takes the shorter side as edge and splits the surplus of the longer
 * side into offsetX or offsetY. It pushes edge and page width into each child before measuring.
 * onLayout places each child at its page index times pageWidth plus its own position, plus the
 * offset. dispatchDraw adds the same offsets to the line ends. Every child is cast to UnitView.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.liulishuo.chipstone.R;

public class UnitLayout extends FrameLayout {

    private Paint linePaint;
    /**
     * Side of the square area the units are laid out in; recomputed on each measure.
     */
    private int edge = 0;
    private int pageWidth;
    /**
     * Centering shifts from onMeasure, shared by onLayout and dispatchDraw.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    public UnitLayout(Context context) {
        super(context);
        initPaint();
    }

    public UnitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // In layout preview resources are not read and the paint keeps its default stroke width.
        if (!isInEditMode()) {
            linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_1_5));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        pageWidth = width;
        // edge is the shorter side, and the surplus on the longer side is split evenly. For
        // example, 1080 x 1500 gives edge 1080 and offsetY 210. The other offset is reset to 0, so
        // an earlier pass (before a rotation) leaves no shift.
        this.edge = Math.min(width, height);
        if (width > edge) {
            offsetX = (width - edge) / 2;
            offsetY = 0;
        }
        else {
            offsetX = 0;
            offsetY = (height - edge) / 2;
        }

        // Each child receives the new edge and page width here, before measureChildren below.
        for (int i = 0; i < getChildCount(); i++) {
            UnitView unitView = (UnitView) getChildAt(i);
            unitView.setEdge(edge);
            unitView.updateLayout();
            unitView.setPageWidth(pageWidth);
        }

        // the content spans five pages horizontally
        int measureWidth = width * 5;
        int childWidth = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measureChildren(childWidth, childHeight);

        // For example, a width of 1080 gives a measured width of 5400.
        setMeasuredDimension(measureWidth, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            UnitView unitView = (UnitView) getChildAt(i);
            // For example, page index 2, pageWidth 1080, positionX 100 and offsetX 0 give a left
            // edge of 2260.
            int childLeft = unitView.getPageIndex() * pageWidth + unitView.getPositionX() + offsetX;
            int childTop = unitView.getPositionY() + offsetY;
            unitView.layout(childLeft, childTop, childLeft + unitView.getMeasuredWidth(),
                    childTop + unitView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Stops one short so that each child i pairs with child i + 1. A line is drawn only when
        // the earlier unit is selectable. It takes that unit's line colour if the next unit can be
        // studied, and its disable colour otherwise.
        for (int i = 0; i < getChildCount() - 1; i++) {
            UnitView prevUnitView = (UnitView) getChildAt(i);
            if (prevUnitView.isSelectable()) {
                UnitView nextUnitView = (UnitView) getChildAt(i + 1);
                int lineColor = 0;
                if (nextUnitView.isCanStudy()) {
                    lineColor = prevUnitView.getLineColor();
                }
                else {
                    lineColor = prevUnitView.getDisableColor();
                }
                linePaint.setColor(lineColor);
                canvas.drawLine(offsetX + prevUnitView.getCenterX(),
                        offsetY + prevUnitView.getCenterY(),
                        offsetX + nextUnitView.getCenterX(),
                        offsetY + nextUnitView.getCenterY(), linePaint);
            }
        }

        // The lines are drawn first, so the children paint over them.
        super.dispatchDraw(canvas);
    }
}
