/*
 * Click handler that only forwards to toggleRecord, so the start-or-stop decision stays in
 * LessonRecordFragment.
 */
package app.core;

import android.view.View;

/**
 * The recorder of a word or sentence practice: starts a take, or ends the running one.
 */
class RecordClickListener implements View.OnClickListener {
    final LessonRecordFragment owner;

    RecordClickListener(LessonRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleRecord();
    }
}
