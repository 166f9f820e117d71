/*
 * TextView whose font comes from FontLoader. The XML constructor applies it from layout attributes
 * except in the layout editor, the code-only constructor keeps the default font, and setTypeface
 * picks one by font file name.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.FontLoader;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    private void applyCustomFont(AttributeSet attrs) {
        if (!isInEditMode()) {
            FontLoader.applyFontAttribute(attrs, this);
        }
    }

    public void setTypeface(String fontFileName) {
        FontLoader.setFont(this, fontFileName);
    }
}
