/*
 * Fragment for one narration step of a lesson. newInstance stores the StudyActivity in the
 * arguments, and onCreateView reads it back, builds the video view and wires up the next button
 * and the completion listener. Both listeners receive this fragment, which keeps lessonActivity,
 * studyActivity, nextButton and completeView in package-visible fields.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.acitvity.LessonActivity;
import com.liulishuo.chipstone.model.Narrate;
import com.liulishuo.chipstone.model.StudyActivity;
import com.liulishuo.chipstone.widget.VideoView;

/**
 * Video narration: plays the narrate's video with a tap-to-show controller bar. Next is enabled,
 * and the complete mark shown, once the video has played through.
 */
public class StudyFragment extends BaseFragment {
    LessonActivity lessonActivity;
    StudyActivity studyActivity;
    View nextButton;
    View completeView;

    public static StudyFragment newInstance(StudyActivity studyActivity) {
        StudyFragment fragment = new StudyFragment();
        Bundle args = new Bundle();
        // Passing the activity through arguments rather than a field lets it survive the system
        // recreating the fragment.
        args.putSerializable("studyActivity", studyActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a LessonActivity, or this cast throws.
        lessonActivity = (LessonActivity) getActivity();
        studyActivity = (StudyActivity) getArguments().getSerializable("studyActivity");
        Narrate narrate = studyActivity.getNarrate();
        View root = inflater.inflate(R.layout.lesson_video, container, false);
        // The complete mark is the play_btn view, kept in a field for use after playback ends.
        completeView = root.findViewById(R.id.play_btn);
        ((TextView) root.findViewById(R.id.video_desc)).setText(narrate.getDesc());
        nextButton = root.findViewById(R.id.next_text);
        nextButton.setOnClickListener(new VideoNextClickListener(this));
        // Stays disabled until the video completes, so Next cannot skip the video.
        nextButton.setEnabled(false);
        VideoView videoView = (VideoView) root.findViewById(R.id.video_view);
        // The platform MediaController supplies the controller bar and is built on the host
        // activity.
        videoView.setMediaController(new MediaController(lessonActivity));
        videoView.setOnCompletionListener(new MediaCompletionListener(this));
        // Playback begins once the surface exists and the video is prepared.
        videoView.setVideoPath(narrate.getFileName());
        videoView.start();
        return root;
    }
}
