/*
 * Listens to the cue played before a quiz sentence. When that cue stops, it starts the user's
 * recording, or, with no recorder, reports an empty result so the quiz still advances.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.QuizActivity;
import com.liulishuo.chipstone.utilities.MediaController;

public class QuizBeginCueListener implements MediaController.ProgressListener {
	/**
	 * The quiz screen, whose recorder and layout are reached only through QuizActivity's static
	 * accessors.
	 */
	final QuizActivity activity;

	public QuizBeginCueListener(QuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int percentage) {
		// Progress is not handled here.
	}

	@Override
	public void onStatusChanged(MediaController.PlayStatus playStatus) {
		// Completion and error are handled alike. Recording starts if the activity has a recorder;
		// otherwise the sentence is scored 0 and the quiz moves on.
		if (playStatus == MediaController.PlayStatus.PlaybackCompleted || playStatus == MediaController.PlayStatus.Error) {
			if (QuizActivity.getRecorder(activity) != null) {
				QuizActivity.getRecorder(activity).startRecord();
			} else {
				QuizActivity.getQuizLayout(activity).onRecordResult(null);
			}
		}
	}
}
