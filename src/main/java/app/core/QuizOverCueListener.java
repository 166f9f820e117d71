/*
 * Playback listener made for each take. It holds the recorder of the take just finished and, when
 * the closing cue's playback stops, hands that recorder to the quiz layout, which deals with the
 * result.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.QuizActivity;
import com.liulishuo.chipstone.utilities.MediaController;
import com.liulishuo.engzo.scorer.FLACRecorder;

/**
 * Hands the finished recording to the quiz layout once the "over" cue has played.
 */
public class QuizOverCueListener implements MediaController.ProgressListener {
    final QuizActivity activity;
    /**
     * The take to hand over. It is fixed at construction, so the result passed on always belongs
     * to the recording that started this cue.
     */
    final FLACRecorder recorder;

    public QuizOverCueListener(QuizActivity activity, FLACRecorder recorder) {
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
