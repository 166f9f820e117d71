/*
 * Draws one line of text in a view sized to the text's ink height instead of the font's line
 * height, with only a small fixed padding below. Text, size, colour and font come from XML
 * attributes with defaults. setText changes the text at run time and asks for a new measure.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.liulishuo.chipstone.R;

import app.core.FontLoader;

public class NoFontPaddingTextView extends View {

    /**
     * Shown when no text attribute is given or the attribute is empty.
     */
    private String text = "12345";

    private Paint paint;

    private Rect textBounds = new Rect();

    private int verticalPadding;

    public NoFontPaddingTextView(Context context) {
        super(context);
        initPaint();
    }

    public NoFontPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NoFontPaddingTextView);
            String text = ta.getString(R.styleable.NoFontPaddingTextView_no_font_text);
            if (!TextUtils.isEmpty(text)) {
                this.text = text;
            }
            // Attribute values override the defaults from initPaint. The font falls back to
            // GothamLight.otf and is not loaded in the layout editor.
            paint.setTextSize(ta.getDimensionPixelSize(R.styleable.NoFontPaddingTextView_no_font_textSize, getResources().getDimensionPixelOffset(R.dimen.sp_16)));
            paint.setColor(ta.getColor(R.styleable.NoFontPaddingTextView_no_font_textColor, getResources().getColor(R.color.fc_fff)));
            String fontName = ta.getString(R.styleable.NoFontPaddingTextView_no_font_typeface);
            if (TextUtils.isEmpty(fontName)) {
                fontName = "GothamLight.otf";
            }
            if (!isInEditMode()) {
                paint.setTypeface(FontLoader.getTypeface(fontName));
            }
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Width is the text's advance width and height is the glyph bounds height plus padding;
        // the parent's measure specs are ignored. Example: bounds 30 px tall and padding 4 px give
        // a height of 34.
        setMeasuredDimension((int) paint.measureText(text), textBounds.height() + verticalPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline sits at measured height minus padding, which is the bounds height (30 in
        // the example). Glyphs resting on the baseline therefore fill the view from the top, with
        // the padding below them.
        canvas.drawText(text, 0, getMeasuredHeight() - verticalPadding, paint);
    }

    private void initPaint() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setLinearText(true);
        paint.setColor(getResources().getColor(R.color.fc_dft));
        paint.setTextSize(getResources().getDimension(R.dimen.sp_16));

        // dp_2 in pixels, kept under the baseline.
        verticalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_2);
    }

    public void setText(String text) {
        this.text = text;
        // The view's size depends on the text, so a layout pass is requested, not just a redraw.
        requestLayout();
    }
}
