/*
 * Draws a large pass or fail background image behind the layout's children, centred on the
 * badge_image child; setHasPassed picks which image is used. Each image is decoded on its first
 * draw and kept for later draws.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.liulishuo.chipstone.R;

public class QuizResultDynamicBackgroundLayout extends RelativeLayout{
    private Paint paint;

    private boolean passed = true;

    private Bitmap passedBitmap;
    private Bitmap failedBitmap;

    public QuizResultDynamicBackgroundLayout(Context context) {
        super(context);
        initPaint();
    }

    public QuizResultDynamicBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Does not invalidate the view, so the change shows at the next draw.
     */
    public void setHasPassed(boolean hasPassed) {
        passed = hasPassed;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Bitmap bitmap;
        View badgeView = findViewById(R.id.badge_image);
        if (passed) {
            if (passedBitmap == null) {
                passedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_flash_passed_big);
            }
            bitmap = passedBitmap;
        } else {
            if (failedBitmap == null) {
                failedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_flash_failed_big);
            }
            bitmap = failedBitmap;
        }
        // Shifts the image so its centre sits on the badge's centre: an 800 px wide image with a
        // badge at left 300 and width 200 gives x = 400 - 400 = 0.
        int x = bitmap.getWidth() / 2 - (badgeView.getLeft() + badgeView.getMeasuredWidth() / 2);
        int y = bitmap.getHeight() / 2 - (badgeView.getTop() + badgeView.getMeasuredHeight() / 2);
        canvas.drawBitmap(bitmap, -x, -y, paint);
        // The children are drawn after the image so they appear on top of it.
        super.dispatchDraw(canvas);
    }
}
