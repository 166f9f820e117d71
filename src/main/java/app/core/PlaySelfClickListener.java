/*
 * Click handler that plays the fragment's user audio, then reports a play_self event with lesson,
 * activity and unit ids through its host.
 */
package app.core;

import android.view.View;

class PlaySelfClickListener implements View.OnClickListener {
    final LessonRecordFragment owner;

    PlaySelfClickListener(LessonRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.playUserAudio();
        this.owner.host.reportEvent("play_self", "lesson_id", this.owner.lessonId, "activity_id", this.owner.activityId, "unit_id", this.owner.host.getUnitId());
    }
}
