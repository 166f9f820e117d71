/*
 * newInstance puts the ids and the sentence in the arguments. onCreateView reads them, wires each
 * view to a small listener class that calls back into this fragment, and starts the reference
 * audio. The host's MediaController plays every clip, so play, toggleRecord and onPause stop it
 * before reusing it. The recorder field alone records a running take: it is set by toggleRecord
 * and cleared by finishRecord or onPause, which is why onFinish checks it.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.acitvity.LessonActivity;
import com.liulishuo.chipstone.model.FeedBack;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.model.StudyActivity;
import com.liulishuo.chipstone.utilities.MediaController;
import com.liulishuo.chipstone.widget.PlayerSuit;
import com.liulishuo.chipstone.widget.RecorderSuit;
import com.liulishuo.engzo.scorer.FLACRecorder;

/**
 * Word (type 3) or sentence (type 4) practice. The reference audio plays on open; a tap on the
 * recorder starts a take and a second tap (or the recorder's own stop) ends it. The take is
 * scored and answered with the score feedback, then both the reference and the take can be
 * replayed on their players. Next is enabled once a take has been scored.
 */
public class LessonRecordFragment extends BaseFragment implements Callbacks.FloatListener {
    /**
     * Set in onCreateView, which casts the activity to LessonActivity; any other host throws
     * ClassCastException.
     */
    LessonActivity host;
    /**
     * Sent with the click_next event and passed to generateNewRecordUrl for each take.
     */
    String lessonId;
    String activityId;
    /**
     * The player that follows the shared controller: the reference's or the user's.
     */
    PlayerSuit playerView;
    private PlayerSuit lessonPlayer;
    private PlayerSuit userPlayer;
    private RecorderSuit audioRecorder;
    private TextView feedbackView;
    private TextView nextText;
    private MediaController mediaController;
    private Sentence sentence;
    /**
     * Not null only while a take is running.
     */
    private FLACRecorder recorder;

    /**
     * Everything the screen needs travels in the arguments bundle, so it is still there when the
     * fragment is recreated.
     */
    public static LessonRecordFragment newInstance(String lessonId, String activityId, String unitId, int type, Sentence sentence) {
        LessonRecordFragment fragment = new LessonRecordFragment();
        Bundle args = new Bundle();
        args.putString("lessonId", lessonId);
        args.putString("activityId", activityId);
        args.putString("unitId", unitId);
        args.putInt("type", type);
        args.putSerializable("sentence", sentence);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host = (LessonActivity) getActivity();
        // The controller belongs to the host, so each play sets its listener and data again.
        mediaController = host.getLessonMediaController();
        lessonId = getArguments().getString("lessonId");
        activityId = getArguments().getString("activityId");
        sentence = (Sentence) getArguments().getSerializable("sentence");
        // Any type other than StudyActivity.TYPE_WORD gets the sentence question and the sentence
        // titles.
        boolean word = getArguments().getInt("type") == StudyActivity.TYPE_WORD;
        View root = inflater.inflate(R.layout.lesson_word_record, container, false);
        ((TextView) root.findViewById(R.id.question_title)).setText(
                word ? R.string.lessonRecordFragment_word_question : R.string.lessonRecordFragment_sentence_question);
        // A word fills the word titles and a sentence the sentence titles; the other pair stays empty.
        ((TextView) root.findViewById(word ? R.id.word_title : R.id.sentence_title)).setText(sentence.getText());
        ((TextView) root.findViewById(word ? R.id.word_sub_title : R.id.sentence_sub_title)).setText(sentence.getTranslatedText());
        lessonPlayer = (PlayerSuit) root.findViewById(R.id.lesson_player);
        lessonPlayer.setOnClickListener(new PlayReferenceClickListener(this));
        userPlayer = (PlayerSuit) root.findViewById(R.id.user_player);
        userPlayer.setOnClickListener(new PlaySelfClickListener(this));
        // The user's player appears once there is a take to play.
        userPlayer.setVisibility(View.INVISIBLE);
        audioRecorder = (RecorderSuit) root.findViewById(R.id.audio_recorder);
        audioRecorder.setOnClickListener(new RecordClickListener(this));
        feedbackView = (TextView) root.findViewById(R.id.feedback_view);
        nextText = (TextView) root.findViewById(R.id.next_text);
        nextText.setOnClickListener(new RecordNextClickListener(this));
        // Stays off until finishRecord has scored a take.
        nextText.setEnabled(false);
        // Runs last, once the players and the recorder it touches have been set.
        playReferenceAudio();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any clip, so no audio plays on a paused screen.
        mediaController.stop();
        // A take still running is ended unscored, so it does not go on after the screen has gone.
        if (recorder != null) {
            recorder.stopRecord();
            // Cleared so that a later onFinish from the stopped recorder does nothing.
            recorder = null;
            setRecording(false);
        }
    }

    void playReferenceAudio() {
        play(lessonPlayer, sentence.getAudioUrl());
    }

    void playUserAudio() {
        play(userPlayer, sentence.getRecordUrl());
    }

    /**
     * A tap on the player that is playing only stops it; otherwise whatever plays is stopped and
     * this player's audio starts. The recorder is off while audio plays, so the microphone does
     * not take up the speaker.
     */
    private void play(PlayerSuit player, String url) {
        // Example: the reference is playing and the user's player is tapped. Playback stops and
        // the recorder is re-enabled; the URLs differ, so the take starts playing. A tap on the
        // reference player instead matches the URL and only stops it.
        if (mediaController.isPlaying()) {
            mediaController.stop();
            audioRecorder.setEnabled(true);
            if (mediaController.getUrl().equals(url)) {
                return;
            }
        }
        playerView = player;
        // A new PlayStatusListener for each play, through which the player held in playerView
        // follows the controller.
        mediaController.setListener(new PlayStatusListener(this));
        mediaController.setData(url);
        mediaController.start();
        // If start did not get playback going, the recorder stays usable.
        audioRecorder.setEnabled(!mediaController.isPlaying());
    }

    /**
     * Re-enables recording once a clip has ended.
     */
    void onPlaybackCompleted() {
        audioRecorder.setEnabled(true);
    }

    /**
     * Next: moves the lesson on, then reports click_next.
     */
    void onNextClick() {
        // Moves the lesson on first. The event carries this fragment's ids and the host's unit id.
        host.nextActivity();
        host.reportEvent("click_next", "lesson_id", lessonId, "activity_id", activityId, "unit_id", host.getUnitId());
    }

    void toggleRecord() {
        if (recorder == null) {
            // Any clip is stopped before the microphone opens.
            mediaController.stop();
            // A new record URL is made for every take and set on the sentence before the recorder
            // is built, so the recorder writes to the same path that playUserAudio later reads.
            sentence.generateNewRecordUrl(lessonId);
            recorder = new FLACRecorder(sentence.getSpokenText(), sentence.getRecordUrl(), sentence.getModeUrl());
            // This fragment receives volume readings (onUpdate) and the recorder's own stop
            // (onFinish).
            recorder.SetOnListener(this);
            // The players are locked before recording starts.
            setRecording(true);
            recorder.startRecord();
        } else {
            finishRecord();
        }
    }

    /**
     * Ends the take, waiting for its score, then shows and plays the score feedback.
     */
    private void finishRecord() {
        FLACRecorder take = recorder;
        // The field is cleared before stopping, so an onFinish that arrives after the stop sees
        // null and does not finish the take a second time.
        recorder = null;
        take.stopRecord();
        setRecording(false);
        // The score is read only after stopRecord returns, and the same score picks the feedback
        // text, icon and audio.
        sentence.setScore(take.getScore());
        FeedBack feedBack = FeedbackManager.getInstance().getScoreFeedback(take.getScore());
        feedbackView.setText(feedBack.getFeedBackText());
        feedbackView.setCompoundDrawablesWithIntrinsicBounds(feedBack.getPicId(), 0, 0, 0);
        feedbackView.setVisibility(View.VISIBLE);
        userPlayer.setVisibility(View.VISIBLE);
        nextText.setEnabled(true);
        nextText.setSelected(true);
        // The feedback clip plays with no status listener, so neither player follows it.
        mediaController.setListener(null);
        mediaController.setData(feedBack.getFeedBackAudioPath());
        mediaController.start();
    }

    private void setRecording(boolean recording) {
        // Changes the recorder's look and disables both players while a take runs, enabling them
        // again when it ends.
        audioRecorder.setRecording(recording);
        lessonPlayer.setEnabled(!recording);
        userPlayer.setEnabled(!recording);
    }

    @Override
    public void onUpdate(float value) {
        // Each power reading from the recorder drives the volume display.
        audioRecorder.setVolumeNumByPower(value);
    }

    /**
     * The recorder stopped by itself (silence after speech, or the 30 s cap). After a tap has
     * already ended the take there is nothing left to do.
     */
    @Override
    public void onFinish() {
        // Null means a tap or onPause has already ended this take.
        if (recorder != null) {
            finishRecord();
        }
    }
}
