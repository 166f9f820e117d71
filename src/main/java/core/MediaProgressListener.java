/*
 * Forwards events from MediaController to the quiz layout through QuizActivity's static accessor.
 */
package core;

import com.liulishuo.chipstone.acitvity.QuizActivity;
import com.liulishuo.chipstone.utilities.MediaController;

/**
 * Follows the playback of a quiz sentence: the progress fills the ring of the current item, and
 * the end of the sentence (or a playback error) moves the quiz on.
 */
public class MediaProgressListener implements MediaController.ProgressListener {
    final QuizActivity activity;

    public MediaProgressListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        // The progress value is passed on unchanged; the layout decides how it fills the ring.
        QuizActivity.getQuizLayout(activity).updateCurrentProgress(progress);
    }

    @Override
    public void onStatusChanged(MediaController.PlayStatus status) {
        // Error is treated like completion, so a sentence that fails to play does not stall the
        // quiz; other statuses are ignored.
        if (status == MediaController.PlayStatus.PlaybackCompleted || status == MediaController.PlayStatus.Error) {
            QuizActivity.getQuizLayout(activity).showNext();
        }
    }
}
