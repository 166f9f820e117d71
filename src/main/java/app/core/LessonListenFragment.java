/*
 * Shows one two-choice listening question from the StudyActivity passed in the arguments. It picks
 * the word or sentence layout from the question title and sets each choice's correct or wrong look
 * in advance. It plays the question audio on the activity's shared MediaController and wires the
 * play, answer and next click listeners back to this fragment. lockChoices, playFeedback and
 * playQuestionAudio are the methods those listeners call.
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
import com.liulishuo.chipstone.model.FeedBack;
import com.liulishuo.chipstone.model.Question;
import com.liulishuo.chipstone.model.QuestionOption;
import com.liulishuo.chipstone.model.StudyActivity;
import com.liulishuo.chipstone.utilities.MediaController;

import java.util.List;

public class LessonListenFragment extends BaseFragment {
    LessonActivity activity;
    /**
     * Taken from the host LessonActivity, so it is shared with the activity instead of owned by
     * this fragment.
     */
    private MediaController audioPlayer;
    private String audioUrl;
    private View choiceAView;
    private View choiceBView;
    /**
     * These two volume images are taken from whichever of the word or sentence views is visible.
     */
    ImageView gifVolumeImage;
    private TextView nextText;
    StudyActivity studyActivity;
    ImageView volumeImage;

    public LessonListenFragment() {
        super();
    }

    /**
     * onCreateView reads the StudyActivity back from the arguments, so the fragment has to be
     * created through this factory.
     */
    public static LessonListenFragment newInstance(StudyActivity studyActivity) {
        LessonListenFragment fragment = new LessonListenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("studyActivity", studyActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.studyActivity = ((StudyActivity)this.getArguments().getSerializable("studyActivity"));
        Question question = this.studyActivity.getQuestion();
        // The cast requires the fragment to be hosted by a LessonActivity.
        this.activity = (LessonActivity)this.getActivity();
        this.audioPlayer = this.activity.getLessonMediaController();

        View rootView = inflater.inflate(R.layout.lesson_listen_layout, container, false);
        ((ImageView)rootView.findViewById(R.id.avatar_image)).setImageURI(ImageUriHelper.resolveImageUri(question.getAvatarFilename()));

        View sentenceView = rootView.findViewById(R.id.sentence_view);
        View wordView = rootView.findViewById(R.id.word_view);
        View playView;

        // word questions show the word view, all others the sentence view
        if(question.getTitle().startsWith("Which one do you hear?") || question.getTitle().equals("llsword")) {
            // For word questions the whole word view is the play target; the sentence case uses
            // only its child tagged "playAudio_view".
            playView = wordView;
            wordView.setVisibility(View.VISIBLE);
            sentenceView.setVisibility(View.GONE);
            // These children are found by tag, not by id, so each layout must tag them exactly as
            // written here.
            this.gifVolumeImage = (ImageView)wordView.findViewWithTag("gifVolume_image");
            this.volumeImage = (ImageView)wordView.findViewWithTag("volume_image");
        }
        else {
            wordView.setVisibility(View.GONE);
            sentenceView.setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(R.id.sentence_text)).setText(question.getTitle());
            playView = sentenceView.findViewWithTag("playAudio_view");
            this.gifVolumeImage = (ImageView)sentenceView.findViewWithTag("gifVolume_image");
            this.volumeImage = (ImageView)sentenceView.findViewWithTag("volume_image");
        }

        // Only the options at index 0 and 1 are used, so the list must hold at least two entries;
        // any further options are ignored.
        List<QuestionOption> optionList = question.getOptions();
        String answer = question.getCorrectAnswer();
        this.nextText = (TextView)rootView.findViewById(R.id.next_text);
        // Each choice's background and icon are set as correct or wrong before any answer is
        // given, based only on whether its option matches the answer.
        int middleCorrectDrawableId = R.drawable.middle_correct_bg;
        int middleWrongDrawableId = R.drawable.middle_wrong_bg;
        int bottomCorrectDrawableId = R.drawable.bottom_correct_bg;
        int bottomWrongDrawableId = R.drawable.bottom_wrong_bg;
        int correctIconId = R.drawable.correct_feedback;
        int wrongIconId = R.drawable.wrong_feedback;
        // A colour preference of 2 switches every drawable to its "_other" variant; any other
        // value keeps the default set.
        if(UserPreferences.getInstance().getColorPreference() == 2) {
            middleCorrectDrawableId = R.drawable.middle_correct_bg_other;
            middleWrongDrawableId = R.drawable.middle_wrong_bg_other;
            bottomCorrectDrawableId = R.drawable.bottom_correct_bg_other;
            bottomWrongDrawableId = R.drawable.bottom_wrong_bg_other;
            correctIconId = R.drawable.correct_feedback_other;
            wrongIconId = R.drawable.wrong_feedback_other;
        }

        ((TextView)rootView.findViewById(R.id.choiceA_answer_text)).setText(optionList.get(0).getName());
        ((TextView)rootView.findViewById(R.id.choiceB_answer_text)).setText(optionList.get(1).getName());
        this.choiceAView = rootView.findViewById(R.id.choiceA_view);
        // An option counts as correct when its getResourceId equals getCorrectAnswer. For example,
        // with answer "r2" and options r1 and r2, choice A gets the middle wrong background and
        // choice B gets the bottom correct one.
        this.choiceAView.setBackgroundResource(optionList.get(0).getResourceId().equals(answer) ? middleCorrectDrawableId : middleWrongDrawableId);
        ((ImageView)rootView.findViewById(R.id.choiceA_answer_icon)).
                setImageResource(optionList.get(0).getResourceId().equals(answer) ? correctIconId : wrongIconId);
        // the tag is the option's index in optionList
        this.choiceAView.setTag(0);
        this.choiceBView = rootView.findViewById(R.id.choiceB_view);
        this.choiceBView.setBackgroundResource(optionList.get(1).getResourceId().equals(answer) ? bottomCorrectDrawableId : bottomWrongDrawableId);
        ((ImageView)rootView.findViewById(R.id.choiceB_answer_icon)).
                setImageResource(optionList.get(1).getResourceId().equals(answer) ? correctIconId : wrongIconId);
        this.choiceBView.setTag(1);
        this.audioUrl = question.getFileName();
        // The question audio starts as soon as the view is created, before any tap.
        this.playQuestionAudio();
        playView.setOnClickListener(new WordAudioClickListener(this, wordView));
        // One listener serves both choices, and it tells them apart by the 0 or 1 tag set above.
        ListenAnswerClickListener answerListener = new ListenAnswerClickListener(this, optionList, answer);
        this.choiceAView.setOnClickListener(answerListener);
        this.choiceBView.setOnClickListener(answerListener);
        this.nextText.setOnClickListener(new ListenNextClickListener(this));
        // Next stays disabled until lockChoices runs.
        this.nextText.setEnabled(false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared player so the audio does not keep playing once the fragment pauses.
        this.audioPlayer.stop();
    }

    /**
     * After an answer, both choices stop taking taps and Next becomes enabled and marked selected.
     */
    final void lockChoices() {
        this.choiceAView.setEnabled(false);
        this.choiceBView.setEnabled(false);
        this.nextText.setEnabled(true);
        this.nextText.setSelected(true);
    }

    void playFeedback(FeedBack feedBack) {
        if(this.audioPlayer.isPlaying()) {
            this.audioPlayer.stop();
        }

        // The listener is cleared so that the PlaybackStateListener set for the question audio
        // gets no events from the feedback clip.
        this.audioPlayer.setListener(null);
        this.audioPlayer.setData(feedBack.getFeedBackAudioPath());
        this.audioPlayer.start();
    }

    /**
     * Works as a toggle. If the question audio is already playing, it stops and nothing else
     * happens. If other audio, such as feedback, is playing, it stops that audio and starts the
     * question. If nothing is playing, it simply starts the question.
     */
    final void playQuestionAudio() {
        if(this.audioPlayer.isPlaying()) {
            this.audioPlayer.stop();
            // getUrl is assumed non-null while the player is playing.
            if(this.audioPlayer.getUrl().equals(this.audioUrl)) {
                return;
            }
        }

        this.audioPlayer.setListener(new PlaybackStateListener(this));
        this.audioPlayer.setData(this.audioUrl);
        this.audioPlayer.start();
    }
}
