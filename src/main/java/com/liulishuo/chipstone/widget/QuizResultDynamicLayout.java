/*
 * Sizes the margins and paddings of named children as fractions of the height offered by the
 * parent, then runs the normal RelativeLayout measure with them. Each of the four ids must be
 * present among the children.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.liulishuo.chipstone.R;

public class QuizResultDynamicLayout extends RelativeLayout {
    public QuizResultDynamicLayout(Context context) {
        super(context);
    }

    public QuizResultDynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a height of 1600, the badge top margin is 160, the text top margin 50, the quiz
        // view's bottom padding 160 and the title height 200.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int badgeMargin = height / 10;
        int textMargin = height / 32;
        // The existing layout params are changed in place, so the new margins take effect in the
        // super.onMeasure call that follows.
        MarginLayoutParams layoutParams = (MarginLayoutParams) findViewById(R.id.badge_image).getLayoutParams();
        layoutParams.setMargins(0, badgeMargin, 0, 0);

        layoutParams = (MarginLayoutParams) findViewById(R.id.quiz_result_text).getLayoutParams();
        layoutParams.setMargins(0, textMargin, 0, 0);

        View quizView = findViewById(R.id.quiz_view);
        quizView.setPadding(0, quizView.getPaddingTop(), 0, height / 10);

        findViewById(R.id.quiz_report_title_text).getLayoutParams().height = height / 8;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
