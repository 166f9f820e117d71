/*
 * Shows a two-choice question for one study activity and plays audio feedback once an answer is
 * chosen. newInstance stores the serialized study activity in the arguments, and onCreateView
 * reads it back, fills the avatar, title and both choices, and attaches a shared
 * AnswerClickListener. That listener calls showFeedback and then onAnswered, which locks the
 * choices and enables the next button. The media controller comes from the hosting LessonActivity
 * and is stopped whenever the fragment pauses.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.acitvity.LessonActivity;
import com.liulishuo.chipstone.model.FeedBack;
import com.liulishuo.chipstone.model.Question;
import com.liulishuo.chipstone.model.QuestionOption;
import com.liulishuo.chipstone.model.StudyActivity;
import com.liulishuo.chipstone.utilities.MediaController;

import java.util.List;

public class LessonSelectionFragment extends BaseFragment {

    private View choiceAView;

    private View choiceBView;

    private TextView nextText;

    private ScrollView scrollView;

    private MediaController audioController;

    /**
     * Host activity, cast in onCreateView; AnswerClickListener uses it to report events.
     */
    LessonActivity lessonActivity;

    /**
     * Read back from the arguments in onCreateView; it supplies the lesson and resource ids for
     * event reporting.
     */
    StudyActivity studyActivity;


    public static LessonSelectionFragment newInstance(StudyActivity studyActivity) {
        LessonSelectionFragment fragment = new LessonSelectionFragment();

        Bundle args = new Bundle();
        // Fragment arguments are kept when the framework re-creates the fragment, so onCreateView
        // can always read the study activity back from here.
        args.putSerializable("studyActivity", studyActivity);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Default drawable set, replaced below when the colour preference asks for the alternative
        // set.
        int middle_correct_bg = R.drawable.middle_correct_bg;
        int middle_wrong_bg = R.drawable.middle_wrong_bg;
        int bottom_correct_bg = R.drawable.bottom_correct_bg;
        int bottom_wrong_bg = R.drawable.bottom_wrong_bg;
        int correct_feedback = R.drawable.correct_feedback;
        int wrong_feedback = R.drawable.wrong_feedback;
        studyActivity = (StudyActivity) getArguments().getSerializable("studyActivity");
        final Question question = studyActivity.getQuestion();
        // Assumes the host is a LessonActivity; any other host throws ClassCastException.
        lessonActivity = (LessonActivity)getActivity();
        audioController = lessonActivity.getLessonMediaController();

        View view = inflater.inflate(R.layout.lesson_selection, container, false);

        ImageView avatar = (ImageView) view.findViewById(R.id.avatar_image);
        Uri avatarUri = ImageUriHelper.resolveImageUri(question.getAvatarFilename());
        avatar.setImageURI(avatarUri);

        TextView questionDesc = (TextView) view.findViewById(R.id.question_desc);
        questionDesc.setText(question.getTitle());

        scrollView = (ScrollView)view.findViewById(R.id.scroll_view);


        final List<QuestionOption> choiceList = question.getOptions();
        String correctAnswer = question.getCorrectAnswer();

        nextText = (TextView) view.findViewById(R.id.next_text);

        // colour preference 2 uses the alternative drawable set
        if (UserPreferences.getInstance().getColorPreference() == 2) {
            middle_correct_bg = R.drawable.middle_correct_bg_other;
            middle_wrong_bg = R.drawable.middle_wrong_bg_other;
            bottom_correct_bg = R.drawable.bottom_correct_bg_other;
            bottom_wrong_bg = R.drawable.bottom_wrong_bg_other;
            correct_feedback = R.drawable.correct_feedback_other;
            wrong_feedback = R.drawable.wrong_feedback_other;
        }


        // a
        TextView answerTextViewA = (TextView) view.findViewById(R.id.choiceA_answer_text);
        // Only options 0 and 1 are shown, so a question with fewer than two options throws
        // IndexOutOfBoundsException here.
        answerTextViewA.setText(choiceList.get(0).getName());


        // b
        TextView answerTextViewB = (TextView) view.findViewById(R.id.choiceB_answer_text);
        answerTextViewB.setText(choiceList.get(1).getName());

        choiceAView = view.findViewById(R.id.choiceA_view);

        boolean choiceAFlag = choiceList.get(0).getResourceId().equals(correctAnswer);

        // Each choice gets its correct or wrong background and icon now, chosen by comparing its
        // resource id with correctAnswer; a tap only marks the view selected.
        choiceAView.setBackgroundResource(choiceAFlag ? middle_correct_bg : middle_wrong_bg);

        ImageView answerImageView = (ImageView) view.findViewById(R.id.choiceA_answer_icon);
        answerImageView.setImageResource(choiceAFlag ? correct_feedback : wrong_feedback);

        // AnswerClickListener uses this index to pick the option from choiceList.
        choiceAView.setTag(0);



        choiceBView = view.findViewById(R.id.choiceB_view);

        boolean choiceBFlag = choiceList.get(1).getResourceId().equals(correctAnswer);

        choiceBView.setBackgroundResource(choiceBFlag? bottom_correct_bg : bottom_wrong_bg);

        answerImageView = (ImageView) view.findViewById(R.id.choiceB_answer_icon);
        answerImageView.setImageResource(choiceBFlag ? correct_feedback : wrong_feedback);
        choiceBView.setTag(1);

        // One listener serves both choices and tells them apart by tag.
        AnswerClickListener listener = new AnswerClickListener(this,
                choiceList,
                correctAnswer);

        choiceAView.setOnClickListener(listener);

        choiceBView.setOnClickListener(listener);

        nextText.setOnClickListener(new SelectionNextClickListener(this));

        // Next stays disabled until onAnswered runs after a choice is tapped.
        nextText.setEnabled(false);

        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Stops any feedback audio so it does not keep playing after the fragment leaves the
        // foreground.
        audioController.stop();
    }

    /**
     * Disabling both choices prevents a second tap from reporting another event or restarting the
     * feedback.
     */
    final void onAnswered() {
        choiceAView.setEnabled(false);
        choiceBView.setEnabled(false);
        nextText.setEnabled(true);
        nextText.setSelected(true);
    }

    void showFeedback(FeedBack feedBack) {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        // Audio that is already playing is stopped first so the feedback clip replaces it.
        if (audioController.isPlaying()) {
            audioController.stop();
        }

        // Clears the previous listener so it is not notified about this feedback clip.
        audioController.setListener(null);

        audioController.setData(feedBack.getFeedBackAudioPath());
        audioController.start();

    }
}
