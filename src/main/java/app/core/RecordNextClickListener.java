/*
 * Click handler for a record practice's next button; all of its behaviour sits in
 * LessonRecordFragment.onNextClick.
 */
package app.core;

import android.view.View;

/**
 * Forwards every click to the owner, whichever view was clicked.
 */
class RecordNextClickListener implements View.OnClickListener {

    final LessonRecordFragment owner;

    RecordNextClickListener(LessonRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onNextClick();
    }
}
