/*
 * Shows a narration intro in a lesson: it reads the study activity from its arguments, shows the
 * narrator's avatar and description, and starts the narration at once. Playback goes through the
 * lesson activity's media controller, which is stopped when the fragment pauses. Tapping the audio
 * view toggles playback, and each play or stop is reported with the lesson, activity and unit ids.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.acitvity.LessonActivity;
import com.liulishuo.chipstone.model.Narrate;
import com.liulishuo.chipstone.model.StudyActivity;
import com.liulishuo.chipstone.utilities.MediaController;

public class VoiceIntroFragment extends BaseFragment {

	/**
	 * Stores the study activity as a serializable argument under the key onCreateView reads back.
	 */
	public static VoiceIntroFragment newInstance(StudyActivity studyActivity) {
		VoiceIntroFragment fragment = new VoiceIntroFragment();
		Bundle args = new Bundle();
		args.putSerializable("studyActivity", studyActivity);
		fragment.setArguments(args);
		return fragment;
	}

	private String fileName;
	ImageView volumeImage;
	ImageView gifVolumeImage;

	View audioView;
	StudyActivity studyActivity;
	private MediaController mediaController;
	LessonActivity lessonActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a LessonActivity or the cast throws; the media controller comes from
		// it.
		lessonActivity = (LessonActivity) getActivity();
		mediaController = lessonActivity.getLessonMediaController();
		View root = inflater
				.inflate(R.layout.lesson_voice_intro, container, false);
		studyActivity = (StudyActivity) getArguments().getSerializable(
				"studyActivity");
		Narrate narrate = studyActivity.getNarrate();
		audioView = root.findViewById(R.id.audio_view);
		TextView nextText = (TextView) root.findViewById(R.id.next_text);
		nextText.setSelected(true);
		volumeImage = (ImageView) root.findViewById(R.id.volume_image);
		gifVolumeImage = (ImageView) root.findViewById(R.id.gifVolume_image);
		((ImageView) root.findViewById(R.id.avatar_image)).setImageURI(ImageUriHelper
				.resolveImageUri(narrate.getAvatarFilename()));
		fileName = narrate.getFileName();

		// Needs mediaController, studyActivity and fileName set above, so it must stay after them.
		togglePlayback();
		audioView.setOnClickListener(new ToggleAudioListener(this));
		((TextView) root.findViewById(R.id.audio_desc)).setText(narrate
				.getDesc());
		nextText.setEnabled(true);

		nextText.setOnClickListener(new NarrateNextClickListener(this));
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		mediaController.stop();
	}

	final void togglePlayback() {
		// A playing clip is stopped first; only if it was this narration does the call end as a
		// stop, otherwise it falls through and plays this file.
		if (mediaController.isPlaying()) {
			mediaController.stop();
			if (mediaController.getUrl().equals(fileName)) {
				lessonActivity.reportEvent("click_stop_audio", "lesson_id",
						studyActivity.getLessonId(), "activity_id",
						studyActivity.getResourceId(), "unit_id",
						lessonActivity.getUnitId());
				return;
			}
		}
		// Binds a new listener to this fragment before loading and starting the file.
		mediaController.setListener(new PlaybackListener(this));
		mediaController.setData(fileName);
		mediaController.start();
		lessonActivity.reportEvent("click_play_audio", "lesson_id",
				studyActivity.getLessonId(), "activity_id",
				studyActivity.getResourceId(), "unit_id",
				lessonActivity.getUnitId());
	}
}
