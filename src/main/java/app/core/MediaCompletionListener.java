/*
 * When the fragment's audio finishes, enables and selects its next button and shows its completion
 * view.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final StudyFragment fragment;

	MediaCompletionListener(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		fragment.nextButton.setEnabled(true);
		fragment.nextButton.setSelected(true);
		fragment.completeView.setVisibility(View.VISIBLE);
	}
}
