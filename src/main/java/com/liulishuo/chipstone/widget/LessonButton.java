/*
 * Text button whose solid-colour background is built by ShapeDrawableFactory and wrapped in
 * StateTintDrawable, with a setter that scales both axes equally.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.liulishuo.chipstone.R;

import core.ShapeDrawableFactory;
import app.core.StateTintDrawable;

public class LessonButton extends TextView {

    private int color;

    public LessonButton(Context context) {
        super(context);
        initDefaultColor();
    }

    public LessonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultColor();
    }

    private void initDefaultColor() {
        // Opaque red default, so the button has a background even if setColor is never called.
        setColor(0xffff0000);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setColor(int color) {
        this.color = color;
        // Each call builds a new drawable from the colour and the dp_44 dimension, then replaces
        // the whole background.
        ShapeDrawable drawable = ShapeDrawableFactory.create(getResources().getDimensionPixelOffset(R.dimen.dp_44), this.color);
        setBackgroundDrawable(new StateTintDrawable(drawable, getContext()));
    }
}
