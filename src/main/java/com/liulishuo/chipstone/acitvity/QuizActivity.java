/*
 * Runs a two-phase read-aloud quiz: it reads the quiz, unit and lesson id from the launching
 * intent, wires the quiz layout, recorder widget and buttons to listener objects, and sends both
 * sentence playback and audio cues through one shared MediaController. The listener classes reach
 * this activity's private state through the static accessors below. A recording runs in a fixed
 * order: toggleRecord creates the FLACRecorder and plays a begin cue; a second toggle, or onPause,
 * goes through finishRecord, which stops and clears the recorder and can play an end cue.
 * Finishing mode A starts mode B, and finishing mode B opens the result screen and closes this
 * one.
 */
package com.liulishuo.chipstone.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.utilities.MediaController;
import com.liulishuo.chipstone.widget.QuizLayout;
import com.liulishuo.chipstone.widget.RecorderSuit;
import com.liulishuo.engzo.scorer.FLACRecorder;

import core.ContinueClickListener;
import core.LayoutReadyRunnable;
import core.MediaProgressListener;
import app.core.PauseRestartListener;
import app.core.QuitListener;
import app.core.QuizClickListener;
import app.core.QuizOverCueListener;
import app.core.QuizBeginCueListener;
import app.core.QuizToggleClickListener;
import core.RecorderListener;

public class QuizActivity extends BaseActivity {

    public enum QuizMode {
        A, B
    }

    private String lessonId;
    private Quiz quiz;
    private Unit unit;

    private MediaController mediaController;
    private FLACRecorder recorder;

    /**
     * Becomes false after the first onResume, so the stop overlay appears on every later resume
     * (after a pause) but not on first launch.
     */
    private boolean isFirstResume = true;

    private QuizLayout quizLayout;
    private RecorderSuit recorderSuit;
    private View stopView;

    /**
     * Created with the activity; playSentence re-attaches it whenever a new sentence URL is
     * loaded, because the cue paths replace the controller's listener.
     */
    MediaController.ProgressListener playbackListener = new MediaProgressListener(this);

    // Accessors used by the listener classes.
    public static View getStopView(QuizActivity activity) {
        return activity.stopView;
    }

    public static BaseActivity getActivity(QuizActivity activity) {
        return activity.activity;
    }

    public static Quiz getQuiz(QuizActivity activity) {
        return activity.quiz;
    }

    public static MediaController getMediaController(QuizActivity activity) {
        return activity.mediaController;
    }

    public static QuizLayout getQuizLayout(QuizActivity activity) {
        return activity.quizLayout;
    }

    public static RecorderSuit getRecorderSuit(QuizActivity activity) {
        return activity.recorderSuit;
    }

    public static FLACRecorder getRecorder(QuizActivity activity) {
        return activity.recorder;
    }

    public static String getLessonId(QuizActivity activity) {
        return activity.lessonId;
    }

    public static void invokeStopRecord(QuizActivity activity) {
        activity.stopRecord();
    }

    public static void invokeFinishRecord(QuizActivity activity, boolean play) {
        activity.finishRecord(play);
    }

    public static BaseActivity getHostActivity(QuizActivity activity) {
        return activity.activity;
    }

    public static BaseActivity getBaseActivity(QuizActivity activity) {
        return activity.activity;
    }

    /**
     * The extra keys must match the ones onCreate reads back. The screen is started for a result
     * through BaseActivity and slides up from the bottom.
     */
    public static void launch(BaseActivity activity, Unit unit, String lessonId, Quiz quiz) {
        Intent i = new Intent(activity, QuizActivity.class);
        i.putExtra("quiz", quiz);
        i.putExtra("unit", unit);
        i.putExtra("lessonId", lessonId);
        activity.startForResult(i);
        activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mediaController = new MediaController(this);

        // The extras are read without null checks, and unit.getResourceId() just below needs the
        // unit extra to be present.
        quiz = (Quiz) getIntent().getSerializableExtra("quiz");
        unit = (Unit) getIntent().getSerializableExtra("unit");
        lessonId = getIntent().getStringExtra("lessonId");

        quizLayout = (QuizLayout) findViewById(R.id.quiz_layout);
        quizLayout.setUnitId(unit.getResourceId());
        quizLayout.setLessonId(lessonId);
        quizLayout.setQuiz(quiz);

        recorderSuit = (RecorderSuit) findViewById(R.id.audio_recorder);
        recorderSuit.setOnClickListener(new QuizClickListener(this));

        stopView = findViewById(R.id.stop_view);
        View replayBtn = findViewById(R.id.quiz_replay);
        View exitBtn = findViewById(R.id.quiz_exit);
        View nextQuizBtn = findViewById(R.id.quiz_continue);
        View stopBtn = findViewById(R.id.stop_btn);

        stopBtn.setOnClickListener(new QuizToggleClickListener(this));
        replayBtn.setOnClickListener(new PauseRestartListener(this));
        exitBtn.setOnClickListener(new QuitListener(this));
        nextQuizBtn.setOnClickListener(new ContinueClickListener(this));

        // Posting the runnable queues it on the layout, so it runs after onCreate has returned
        // rather than during setup.
        quizLayout.post(new LayoutReadyRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onPause stopped playback and discarded any recording, so a later resume shows the stop
        // overlay instead of silently continuing.
        if (!isFirstResume) stopView.setVisibility(View.VISIBLE);

        quizLayout.resume();
        isFirstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops playback, drops any recording without the end cue (play = false), then cancels the
        // layout's own progress.
        mediaController.stop();
        finishRecord(false);
        quizLayout.cancel();
    }

    /**
     * Mode A finishing disables the recorder and starts mode B. Mode B finishing hands the
     * layout's average score to the result screen and closes this activity. A null mode does
     * nothing.
     */
    public void onQuizModeChanged(QuizMode mode) {
        if (mode == QuizMode.A) {
            recorderSuit.setEnabled(false);
            quizLayout.startQuiz(QuizMode.B);
        } else if (mode == QuizMode.B) {
            QuizResultActivity.start(this, unit, lessonId, quiz, quizLayout.getAvgScore());
            finish();
        }
    }

    /**
     * A null recorder means idle: a fresh record URL is generated for this lesson, and the
     * recorder is built from the spoken text, that record URL and the mode URL. A non-null
     * recorder means a take is in progress, so the toggle stops it with the end cue.
     */
    public void toggleRecord(Sentence sentence) {
        recorderSuit.setEnabled(true);

        if (recorder == null) {
            String mode = sentence.getModeUrl();
            sentence.generateNewRecordUrl(lessonId);
            String record = sentence.getRecordUrl();
            String content = sentence.getSpokenText();

            recorder = new FLACRecorder(content, record, mode);
            recorder.SetOnListener(new RecorderListener(this));

            setRecordingMode(true);
            startRecord();
        } else {
            stopRecord();
        }
    }
    
    /**
     * Tapping the sentence already loaded toggles between pause and resume, and any other status
     * reloads and restarts it. A different sentence stops the current playback first. The recorder
     * widget stays dimmed and disabled while a sentence plays.
     */
    public void playSentence(Sentence sentence) {
        recorderSuit.setAlpha(0.3f);
        recorderSuit.setEnabled(false);

        String url = sentence.getAudioUrl();
        if (url.equals(mediaController.getUrl())) {
            switch (mediaController.getStatus()) {
            case Paused:
                mediaController.start();
                break;
            case Started:
                mediaController.pause();
                break;
            default:
                mediaController.setData(url);
                mediaController.start();
                break;
            }
        } else {
            if (mediaController.isPlaying()) mediaController.stop();
            // Needed because startRecord and finishRecord install cue listeners on the same
            // controller.
            mediaController.setListener(playbackListener);
            mediaController.setData(url);
            mediaController.start();
        }
    }

    private void startRecord() {

        recorderSuit.setAlpha(1.0f);

        // Without a recorder no begin cue is played, so nothing is left to start recording.
        if(recorder != null){
            
            // Only the "begin" cue is played here. Starting the recorder is left to
            // QuizBeginCueListener.
            mediaController.setListener(new QuizBeginCueListener(this));
            mediaController.setData("assets:begin.mp3");
            mediaController.start();
        }
    }

    /**
     * When no recorder exists, this only dims and disables the widget, so the onPause call is
     * harmless when idle.
     */
    private void finishRecord(boolean play) {
        recorderSuit.setAlpha(0.3f);
        recorderSuit.setEnabled(false);

        if (recorder != null) {
            recorder.stopRecord();
            setRecordingMode(false);

            if (play) {
                // The recorder field is cleared a few lines below, so the end-cue listener is
                // given its own reference to the finished recorder.
                final FLACRecorder finishedRecorder = recorder;
                mediaController.setListener(new QuizOverCueListener(this, finishedRecorder));
                mediaController.setData("assets:over.mp3");
                mediaController.start();
            }

            // Clearing the field marks the idle state that toggleRecord checks on its next call.
            recorder = null;
        }
    }

    private void stopRecord() {
        finishRecord(true);
    }

    public void setRecordingMode(boolean recording) {

        recorderSuit.setRecording(recording);
    }
}
