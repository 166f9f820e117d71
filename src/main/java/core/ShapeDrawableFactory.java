/*
 * Returns a filled drawable in one color whose corners are rounded.
 */
package core;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Builds the filled pill shape of the unit screens' buttons and bars: the corners are rounded by
 * half the height.
 */
public class ShapeDrawableFactory {

    public static ShapeDrawable create(int height, int color) {
        float r = height / 2f;
        // The eight values are the x and y radii of the four corners, and the null inset leaves
        // the shape filled; a height of 40 gives radius 20 on every corner.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
