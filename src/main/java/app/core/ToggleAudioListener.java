/*
 * Toggles the intro fragment's narration playback each time the view is tapped.
 */
package app.core;

import android.view.View;

class ToggleAudioListener implements View.OnClickListener {
	final VoiceIntroFragment fragment;

	ToggleAudioListener(VoiceIntroFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.togglePlayback();
	}
}
