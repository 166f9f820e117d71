/*
 * Lets the on-screen back button and the hardware back key share a single path.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.LessonActivity;

/**
 * The lesson's back button: goes through onBackPressed, so the leave confirmation is asked first.
 */
public class LessonBackClickListener implements View.OnClickListener {
    final LessonActivity activity;

    public LessonBackClickListener(LessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
