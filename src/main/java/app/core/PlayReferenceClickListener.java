/*
 * Click handler that plays the fragment's reference audio, then reports a play_refaudio event with
 * lesson, activity and unit ids through the fragment's host.
 */
package app.core;

import android.view.View;

class PlayReferenceClickListener implements View.OnClickListener {
    final LessonRecordFragment owner;

    PlayReferenceClickListener(LessonRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.playReferenceAudio();
        this.owner.host.reportEvent("play_refaudio", "lesson_id", this.owner.lessonId, "activity_id", this.owner.activityId, "unit_id", this.owner.host.getUnitId());
    }
}
