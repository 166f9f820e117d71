/*
 * Wraps one drawable in a single-layer LayerDrawable and recolours it to match the view state.
 * Pressed while enabled draws it through a gray lighting filter, disabled flattens it to the tint
 * color, and any other state removes the filter. When built from a Context, the tint is the app's
 * fc_sub color resource.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.liulishuo.chipstone.R;

public class StateTintDrawable extends LayerDrawable
{
    /**
     * The filter multiplies each channel by 0xCC/0xFF, and the add value 1 raises only blue. White
     * therefore becomes 204, 204, 205, a slightly darkened press look.
     */
    protected ColorFilter grayFilter = new LightingColorFilter(0xFFCCCCCC, 1);
    protected int tintColor;

    public StateTintDrawable(Drawable drawable, int color)
    {
        super(new Drawable[] { drawable });

        this.tintColor = color;
    }

    public StateTintDrawable(Drawable drawable, Context context)
    {
        this(drawable, context.getApplicationContext().getResources().getColor(R.color.fc_sub));
    }

    @Override
    protected boolean onStateChange(int[] states)
    {
        // Both flags start false, so any state set without state_enabled counts as disabled, even
        // when it is pressed.
        boolean enabled = false, pressed = false;

        for (int state : states)
        {
            if (state == android.R.attr.state_enabled)
            {
                enabled = true;
            }
            else if (state == android.R.attr.state_pressed)
            {
                pressed = true;
            }
        }

        if (enabled && pressed)
        {
            setColorFilter(grayFilter);
        }
        // disabled: paint every pixel in the tint color, keeping its alpha
        else if (!enabled)
        {
            // Rows give the output channels. Zero input weights plus the offset column fix red at
            // Color.red(tintColor), for example 0x88 for tint 0xFF884422, whatever the source
            // pixel's red.
            float[] colorMatrix = {
                    0, 0, 0, 0, Color.red(tintColor),
                    0, 0, 0, 0, Color.green(tintColor),
                    0, 0, 0, 0, Color.blue(tintColor),
                    0, 0, 0, 1, 0
            };

            setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        else
        {
            setColorFilter(null);
        }

        invalidateSelf();

        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful()
    {
        // Views push their state only to drawables that report themselves stateful, so returning
        // true is what makes onStateChange run.
        return true;
    }
}
