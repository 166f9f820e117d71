package app.core;

import com.liulishuo.chipstone.acitvity.QuizActivity;
import com.liulishuo.chipstone.utilities.MediaController;
import com.liulishuo.engzo.scorer.FLACRecorder;

/**
 * Starts quiz recording once playback ends.
 */
public class QuizPlaybackListener implements MediaController.ProgressListener {
    final QuizActivity activity;
    final FLACRecorder recorder;

    public QuizPlaybackListener(QuizActivity activity, FLACRecorder recorder) {
        this.activity = activity;
        this.recorder = recorder;
    }

    @Override
    public void onStatusChanged(MediaController.PlayStatus status) {
        // An error counts as the end too, so a failed playback still moves on to recording.
        if (status == MediaController.PlayStatus.PlaybackCompleted || status == MediaController.PlayStatus.Error) {
            QuizActivity.getQuizLayout(activity).onRecordResult(recorder);
        }
    }

    /**
     * Progress is not needed here.
     */
    @Override
    public void onProgress(int position ) {

    }
}
