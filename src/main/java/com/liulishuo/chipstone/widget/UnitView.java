/*
 * Draws a filled circle with white text centred in it, and keeps the geometry a parent needs to
 * place it. XML supplies a base radius and centre offsets measured against a 320dp reference
 * width. After setEdge, updateLayout rescales them to the real edge, and getCenterX adds pageIndex
 * × pageWidth so circles can sit on horizontal pages. The fill and line colours follow the study
 * flag: setCanStudy and setEnableColor pick either the enable colour or a fixed disabled colour,
 * then repaint. Call setEdge and setPageWidth before updateLayout and the position getters, which
 * otherwise work from zeros.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.model.Unit;

import app.core.FontLoader;

/**
 * <p/>
 * 说明： 关卡图形View
 */
public class UnitView extends View {

    /**
     * Reused by every onDraw for text bounds, so drawing allocates no Rect.
     */
    private Rect mTextBounds = new Rect();

    private Paint mCirclePaint;

    private TextPaint mTextPaint;

    private int mPageIndex = 0;

    private int mPageWidth;

    private int mRadius;

    private int mCenterX;

    private int mCenterY;

    private int mOffsetX;

    private int mOffsetY;

    private int mBaseRadius;

    private int mEnableColor;

    /**
     * Fill and line colour used while mCanStudy is false; setEnableColor never changes it.
     */
    private int mDisableColor = Color.parseColor("#d5dcdf");

    private boolean mSelectable = true;

    private int mTextSize;

    private int mLineSpacing;

    private String mText;

    private boolean mCanStudy = false;

    private String mFontName;

    private float mTextScale;

    private int mEdge;

    private int mColor;

    private Unit mUnit;

    private int mLineColor;

    public UnitView(Context context) {
        super(context);
        init();
    }

    public UnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // 通过TypedArray获取属性值
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UnitView);
            mOffsetX = a.getDimensionPixelOffset(R.styleable.UnitView_position_x, 0);
            mOffsetY = a.getDimensionPixelOffset(R.styleable.UnitView_position_y, 0);
            mPageIndex = a.getInteger(R.styleable.UnitView_page_index, 0);
            mBaseRadius = a.getDimensionPixelOffset(R.styleable.UnitView_radius, 0);
            mEnableColor = a.getColor(R.styleable.UnitView_unitview_enable_color, Color.RED);
            mText = a.getString(R.styleable.UnitView_text);
            mTextScale = a.getFloat(R.styleable.UnitView_text_size_mul, 1.0f);
            // init later recomputes the text size through setRadius(mBaseRadius), once mRadius
            // holds the base radius.
            mTextSize = (int) (mTextScale * mRadius);
            mFontName = a.getString(R.styleable.UnitView_unit_view_typeface);
            if (TextUtils.isEmpty(mFontName)) {
                mFontName = "HelveticaBold.ttf";
            }
            // The need_draw_line attribute is stored as the flag returned by isSelectable, default
            // true.
            mSelectable = a.getBoolean(R.styleable.UnitView_need_draw_line, true);
            setEnabled(a.getBoolean(R.styleable.UnitView_unitview_enabled, true));
            a.recycle();
        }
        init();
    }

    private void init() {
        Resources res = getResources();
        mLineSpacing = res.getDimensionPixelOffset(R.dimen.sp_2);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
        // Font loading is skipped in the layout editor, and the name "default" keeps the platform
        // typeface.
        if (!isInEditMode() && mFontName != null && !mFontName.equals("default")) {
            mTextPaint.setTypeface(FontLoader.getTypeface(mFontName));
        }
        // Colours are chosen before the circle paint exists; updateColor below copies mColor into
        // the new paint.
        mColor = mCanStudy ? mEnableColor : mDisableColor;
        mLineColor = mCanStudy ? mEnableColor : mDisableColor;
        setRadius(mBaseRadius);
        mTextPaint.setColor(Color.WHITE);
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        updateColor();
        // Editor previews show the enabled colour.
        if (isInEditMode()) {
            setCanStudy(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always one diameter square, whatever the parent's spec; for example, radius
        // 50 gives 100×100 pixels.
        int width = 2 * mRadius;
        int height = 2 * mRadius;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        // Radius is half the measured width, so the circle fills the square.
        float radius = getWidth() / 2;
        canvas.drawCircle(centerX, centerY, radius, mCirclePaint);
        if (!TextUtils.isEmpty(mText)) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
            int textHeight = mTextBounds.height();
            float textWidth = mTextPaint.measureText(mText);
            // Text wider than the diameter is split at spaces, one word per line. The first
            // baseline sits at the centre, and each next word moves down by the whole string's
            // bounds height plus mLineSpacing; for example, height 20 and spacing 4 put three
            // words at r, r+24 and r+48.
            if (textWidth > 2 * mRadius) {
                String[] texts = mText.split(" ");
                for (int i = 0; i < texts.length; ++i) {
                    canvas.drawText(texts[i], mRadius, mRadius + (textHeight + mLineSpacing) * i, mTextPaint);
                }
            } else {
                // A baseline at the centre plus half the text height centres the glyphs
                // vertically; for example, bounds height 20 gives baseline r+10.
                canvas.drawText(mText, mRadius, mRadius + mTextBounds.height() / 2f, mTextPaint);
            }
        }
    }

    public void setPageWidth(int pageWidth) {
        mPageWidth = pageWidth;
    }

    public void setEdge(int edge) {
        mEdge = edge;
    }

    /**
     * Converts the reference-frame values from XML to pixels for the current edge and resizes the
     * text to match; it must follow setEdge.
     */
    public void updateLayout() {
        mCenterX = scale(mEdge, mOffsetX);
        mCenterY = scale(mEdge, mOffsetY);
        mRadius = scale(mEdge, mBaseRadius);
        mTextSize = (int) (mTextScale * mRadius);
        mTextPaint.setTextSize(mTextSize);
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        mRadius = radius;
        mTextSize = (int) (mTextScale * mRadius);
        mTextPaint.setTextSize(mTextSize);
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    /**
     * Rescales a value given against the 320dp reference width to the edge. For example, if that
     * dimen is 960px, edge 1080 and value 300 give 300×1080/960 = 337.5, truncated to 337.
     */
    private int scale(int edge, int value) {
        // 320 <- dimen w/dp
        return (int) ((float) value * edge / getResources().getDimensionPixelSize(R.dimen.dp_320));
    }

    public void setCanStudy(boolean canStudy) {
        this.mCanStudy = canStudy;
        this.mColor = this.mCanStudy ? mEnableColor : mDisableColor;
        this.mLineColor = this.mCanStudy ? mEnableColor : mDisableColor;
        this.updateColor();
    }

    private void updateColor() {
        mCirclePaint.setColor(mColor);
        invalidate();
    }

    public boolean isCanStudy() {
        return mCanStudy;
    }

    public void setEnableColor(int enableColor) {
        mEnableColor = enableColor;
        this.mColor = this.mCanStudy ? mEnableColor : mDisableColor;
        this.mLineColor = this.mCanStudy ? mEnableColor : mDisableColor;
        this.updateColor();
    }

    /**
     * Overrides the fill colour only; the next setCanStudy or setEnableColor recomputes mColor and
     * discards it.
     */
    public void setColor(int color) {
        mColor = color;
        updateColor();
    }

    public void setUnitText(String text) {
        mText = text;
        invalidate();
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Centre X in the coordinates of the whole paged strip; for example, mCenterX 100 on page 2
     * with pageWidth 720 gives 1540.
     */
    public int getCenterX() {
        return mCenterX + mPageIndex * mPageWidth;
    }

    public int getCenterY() {
        return mCenterY;
    }

    /**
     * Left edge of the circle (centre minus radius), in single-page coordinates without the page
     * offset.
     */
    public int getPositionX() {
        return mCenterX - mRadius;
    }

    public int getPositionY() {
        return mCenterY - mRadius;
    }

    public int getEnableColor() {
        return mEnableColor;
    }

    public int getColor() {
        return mColor;
    }

    public int getLineColor() {
        return mLineColor;
    }

    /**
     * The line colour is not drawn by this view, so the parent is repainted instead; the view must
     * be attached to a View parent, otherwise the cast or the call fails.
     */
    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
        ((View) getParent()).invalidate();
    }

    public int getDisableColor() {
        return mDisableColor;
    }

    /**
     * Visual scale only; the measured size and mRadius are unchanged.
     */
    public void setScale(float scale) {
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    public Unit getUnit() {
        return mUnit;
    }

    public void setUnit(Unit unit) {
        mUnit = unit;
    }

    public String getText() {
        return mText;
    }
}
