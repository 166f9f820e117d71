/*
 * Click handler for the question's play control. It plays or stops the question audio through the
 * fragment. When the word layout is showing, it also reports a "play_word_audio" event with the
 * lesson, activity and unit ids.
 */
package app.core;

import android.view.View;

class WordAudioClickListener implements View.OnClickListener {
    final LessonListenFragment fragment;
    final View wordView;

    WordAudioClickListener(LessonListenFragment fragment, View wordView) {
        super();
        this.fragment = fragment;
        this.wordView = wordView;
    }

    @Override
    public void onClick(View v) {
        this.fragment.playQuestionAudio();

        // The word view's visibility separates word questions from sentence ones, so taps that
        // play sentence audio are not reported.
        if(this.wordView.getVisibility() == View.VISIBLE) {
            this.fragment.activity.reportEvent("play_word_audio", "lesson_id", this.fragment.studyActivity.getLessonId()
                    , "activity_id", this.fragment.studyActivity.getResourceId(), "unit_id", this.fragment.activity
                    .getUnitId());
        }
    }
}
