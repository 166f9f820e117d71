/*
 * Shows the outcome of a finished quiz, using the unit, quiz, score and lesson id packed into the
 * launching intent. It sorts the attempt into success, fail or encourage from the score and a
 * process-wide streak of failures on one unit, and may advance stored unit progress. It then
 * styles the screen to match the result. One ReportView per sentence shares a single audio player,
 * and a staggered entrance animation is timed in multiples of an 80 ms unit. Listener classes
 * elsewhere read and change playback state through the static accessors and call play to scroll to
 * a sentence and play it. On finish, each sentence's user recording is saved in the background.
 */
package com.liulishuo.chipstone.acitvity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.widget.NoFontPaddingTextView;
import com.liulishuo.chipstone.widget.QuizResultDynamicBackgroundLayout;
import com.liulishuo.chipstone.widget.ReportView;
import com.liulishuo.chipstone.widget.UnitView;

import java.util.List;
import java.util.Random;

import app.core.AudioPlayer;
import app.core.Player;
import core.CompleteClickListener;
import core.ExitClickListener;
import core.PlayAllClickListener;
import app.core.ProgressPreferences;
import app.core.QuizResultListener;
import app.core.ReplayClickListener;
import app.core.ReportViewClickListener;
import app.core.SchedulerProvider;
import app.core.UserAudioDao;

public class QuizResultActivity extends BaseActivity {

    private ScrollView scrollView;
    private ImageView blinkView;
    private View badgeImage;
    private TextView resultText;
    private TextView quizTitleText;
    private NoFontPaddingTextView scoreText;
    private View scoreInfoView;
    private TextView wordCountTitle;
    private NoFontPaddingTextView wordCountText;
    private TextView sentenceCountTitle;
    private NoFontPaddingTextView sentenceCountText;
    private View reportTitleText;
    private View toolbarGroup;
    private LinearLayout sentenceGroup;
    private View playAllView;
    private View contentView;

    /**
     * Set from intent extras in onCreate and handed to the listener classes through the accessors
     * below.
     */
    private Unit unit;
    private Quiz quiz;
    private String lessonId;
    /**
     * One row per quiz sentence, in sentence order, so index i here, the index given to bind and
     * the position passed to play all mean sentence i.
     */
    private ReportView[] reportViews;
    /**
     * Base time step in milliseconds; every delay and duration in the entrance sequence is a
     * multiple of it, so changing it rescales the whole sequence.
     */
    private long animationUnitDelay = 80L;
    /**
     * Set only by updateUnitProgress: true when this result advanced stored unit progress, false
     * when the unit was already behind it; a plain fail leaves it false.
     */
    private boolean unitUnlocked = false;
    /**
     * Static, so it outlives this screen and carries over to the next result screen in the same
     * process; counts failures in a row on the unit whose resource id is held in lastResourceId.
     */
    private static int consecutiveFailCount = 0;
    /**
     * Resource id of the unit that started the current failure streak; onCreate compares it with
     * the current unit to decide whether a failure extends the streak.
     */
    private static String lastResourceId = "";
    /**
     * One player shared by every ReportView through bind; stopped in onPause, then stopped,
     * released and nulled in onDestroy.
     */
    private Player audioPlayer = new AudioPlayer();
    /**
     * Sentence position the play-all sequence has reached; the listeners move it forward through
     * the accessors.
     */
    private int playingIndex = 0;
    /**
     * True from onPause until onResume; play checks it so no sentence starts while the screen is
     * in the background.
     */
    private boolean paused = false;
    private boolean playingAll = false;
    /**
     * Handed to listeners through getResultStatus; each score branch in onCreate sets it to the
     * value for its result type, and the default equals the success value.
     */
    private String resultStatus = "成功";

    // Accessors used by the listener classes.
    public static int getPlayingIndex(QuizResultActivity activity) {
        return activity.playingIndex;
    }

    public static void setPlayingIndex(QuizResultActivity activity, int index) {
        activity.playingIndex = index;
    }

    public static void incrementPlayingIndex(QuizResultActivity activity) {
        activity.playingIndex++;
    }

    public static boolean isPlayingAll(QuizResultActivity activity) {
        return activity.playingAll;
    }

    public static void setPlayingAll(QuizResultActivity activity, boolean playingAll) {
        activity.playingAll = playingAll;
    }

    public static View getPlayAllView(QuizResultActivity activity) {
        return activity.playAllView;
    }

    public static ReportView[] getReportViews(QuizResultActivity activity) {
        return activity.reportViews;
    }

    /**
     * Lets the listeners reach the private play, which still honours the paused flag.
     */
    public static void playSentence(QuizResultActivity activity, int pos) {
        activity.play(pos);
    }

    public static Quiz getQuiz(QuizResultActivity activity) {
        return activity.quiz;
    }

    public static Unit getUnit(QuizResultActivity activity) {
        return activity.unit;
    }

    public static String getLessonId(QuizResultActivity activity) {
        return activity.lessonId;
    }

    /**
     * Returns the activity field that the given instance inherits from BaseActivity.
     */
    public static BaseActivity getHostActivity(QuizResultActivity activity) {
        return activity.activity;
    }

    public static String getResultStatus(QuizResultActivity activity) {
        return activity.resultStatus;
    }

    public static boolean isUnitUnlocked(QuizResultActivity activity) {
        return activity.unitUnlocked;
    }

    /**
     * Puts the arguments under the same keys that onCreate reads back; unit and quiz must be
     * Serializable because onCreate casts getSerializableExtra. The launching activity is finished
     * right after it starts this screen.
     */
    public static void start(final BaseActivity activity, Unit unit, String lessonId, Quiz quiz, int score) {
        Intent intent = new Intent(activity, QuizResultActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("quiz", quiz);
        intent.putExtra("score", score);
        intent.putExtra("lessonId", lessonId);
        activity.startForResult(intent);
        activity.finish();
    }

    @Override
    public void finish() {
        // super runs first, and then a background save is queued for each sentence that has a user
        // recording. The subscribe has no callbacks, so nothing here observes whether a save
        // succeeded.
        super.finish();
        for (Sentence sentence : quiz.getSentences()) {
            if (sentence.getUserAudio() != null) {
                UserAudioDao.getInstance().createAsync(sentence.getUserAudio()).subscribeOn(SchedulerProvider.background()).subscribe();
            }
        }
    }

    /**
     * Left empty, so the back key does nothing; the result buttons are how the user leaves this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras are written by start. A missing score defaults to 0, which falls into the
        // failure branch below.
        unit = (Unit) getIntent().getSerializableExtra("unit");
        quiz = (Quiz) getIntent().getSerializableExtra("quiz");
        int score = getIntent().getIntExtra("score", 0);
        lessonId = getIntent().getStringExtra("lessonId");

        setContentView(R.layout.quiz_result);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        blinkView = (ImageView) findViewById(R.id.blink_view);
        badgeImage = findViewById(R.id.badge_image);
        resultText = (TextView) findViewById(R.id.quiz_result_text);
        quizTitleText = (TextView) findViewById(R.id.quiz_title_text);
        scoreText = (NoFontPaddingTextView) findViewById(R.id.quiz_score_text);
        scoreInfoView = findViewById(R.id.score_info_view);
        wordCountTitle = (TextView) findViewById(R.id.quiz_word_count_title);
        wordCountText = (NoFontPaddingTextView) findViewById(R.id.quiz_word_count);
        sentenceCountTitle = (TextView) findViewById(R.id.quiz_sentence_count_title);
        sentenceCountText = (NoFontPaddingTextView) findViewById(R.id.quiz_sentence_count);
        reportTitleText = findViewById(R.id.quiz_report_title_text);
        toolbarGroup = findViewById(R.id.toolbar_group);
        sentenceGroup = (LinearLayout) findViewById(R.id.sentence_group);
        // The per-sentence list starts hidden and slides in with the report title.
        sentenceGroup.setVisibility(View.GONE);
        playAllView = findViewById(R.id.playall_view);
        // playAllClickListener is a field initializer, so it is already built here even though it
        // is declared further down.
        playAllView.setOnClickListener(playAllClickListener);
        contentView = findViewById(R.id.quiz_content);
        QuizResultDynamicBackgroundLayout quizResultLayout = (QuizResultDynamicBackgroundLayout) findViewById(R.id.capture_view);
        UnitView unitView = (UnitView) findViewById(R.id.unit_view);
        unitView.setCanStudy(true);
        unitView.setEnableColor(unit.getColor());
        unitView.setUnitText(unit.getName());

        Random rand = new Random();
        Type resultType = Type.Success;
        scoreText.setText(String.valueOf(score));
        // nextInt(21) returns 0 to 20, so the word count shown is 20 to 40 inclusive.
        int wordCount = rand.nextInt(21) + 20;
        wordCountText.setText(String.valueOf(wordCount));
        int sentenceCount = quiz.getSentences().size();
        sentenceCountText.setText(String.valueOf(sentenceCount));

        final View resultCompleteBtn = findViewById(R.id.quiz_result_complete);
        resultCompleteBtn.setVisibility(View.VISIBLE);
        resultCompleteBtn.setOnClickListener(new CompleteClickListener(this));
        final View resultReplayBtn = findViewById(R.id.quiz_result_replay);
        final View resultExitBtn = findViewById(R.id.quiz_result_exit);
        // These are the defaults for a pass; the result-type branch below sets both buttons again.
        resultExitBtn.setVisibility(View.GONE);
        resultReplayBtn.setOnClickListener(new ReplayClickListener(this));
        resultExitBtn.setOnClickListener(new ExitClickListener(this));

        // A score above 60 passes, clears the failure streak and may unlock the next unit.
        if (score > 60) {
            resultStatus = "成功";
            resultType = Type.Success;
            consecutiveFailCount = 0;
            updateUnitProgress();
        } else if (score < 60) {
            // Repeated failures on the same unit eventually let the learner pass
            if (lastResourceId.equals(unit.getResourceId())) {
                ++consecutiveFailCount;
                if (consecutiveFailCount >= 2) {
                    resultType = Type.Encourage;
                    resultStatus = "放过";
                    consecutiveFailCount = 0;
                    updateUnitProgress();
                } else {
                    resultType = Type.Fail;
                    resultStatus = "失败";
                }
            } else {
                // A failure on a different unit starts a new streak: the count is reset and this
                // unit is recorded, so its next failure counts 1.
                resultType = Type.Fail;
                resultStatus = "失败";
                consecutiveFailCount = 0;
                lastResourceId = unit.getResourceId();
            }
        }

        // Success and Encourage share the passed visuals and the complete button and differ only
        // in the result text; Fail hides complete and shows exit instead.
        if (resultType == Type.Success) {
            quizResultLayout.setHasPassed(true);
            resultCompleteBtn.setVisibility(View.VISIBLE);
            resultExitBtn.setVisibility(View.GONE);
            resultText.setText(getString(R.string.quizResultActivity_passed));
            blinkView.setImageResource(R.drawable.bg_blink_passed);
            resultReplayBtn.setBackgroundResource(R.drawable.selector_btn_bg_black_80);
            contentView.setBackgroundColor(getResources().getColor(R.color.fc_green));
        } else if (resultType == Type.Fail) {
            quizResultLayout.setHasPassed(false);
            resultCompleteBtn.setVisibility(View.GONE);
            resultExitBtn.setVisibility(View.VISIBLE);
            resultText.setText(getString(R.string.quizResultActivity_failed));
            blinkView.setImageResource(R.drawable.bg_blink_failed);
            resultReplayBtn.setBackgroundResource(R.drawable.selector_btn_bg_green_80);
            contentView.setBackgroundColor(Color.parseColor("#72a5e9"));
        } else if (resultType == Type.Encourage) {
            quizResultLayout.setHasPassed(true);
            resultCompleteBtn.setVisibility(View.VISIBLE);
            resultExitBtn.setVisibility(View.GONE);
            resultText.setText(getString(R.string.quizResultActivity_encourage));
            blinkView.setImageResource(R.drawable.bg_blink_passed);
            resultReplayBtn.setBackgroundResource(R.drawable.selector_btn_bg_black_80);
            contentView.setBackgroundColor(getResources().getColor(R.color.fc_green));
        }

        // idx follows the list order, which keeps each row, its bind index and its
        // ReportViewClickListener on the same sentence.
        int idx = 0;
        List<Sentence> sentences = quiz.getSentences();
        reportViews = new ReportView[sentences.size()];
        for (Sentence sentence : sentences) {
            // The context is the activity field inherited from BaseActivity.
            reportViews[idx] = new ReportView(activity);
            // Every row gets the same audioPlayer, so all sentences play through one player.
            reportViews[idx].bind(audioPlayer, idx, sentence.getDetailText(), sentence.getTranslatedText(), sentence.getScore(), sentence.getRecordUrl());
            reportViews[idx].setListener(sentenceListener);
            // Rows go into sentenceGroup, which stays GONE until its slide-in animation makes it
            // visible.
            sentenceGroup.addView(reportViews[idx]);
            reportViews[idx].setOnClickListener(new ReportViewClickListener(this, idx));
            ++idx;
        }

        // All children run in parallel, so the order comes only from start delays. With 80 ms
        // units, the blink pops in at 80 ms for 240 ms and settles at 320 ms, just as the pop
        // ends. The badge bounces at 240 ms, shrinks at 480 ms and restores at 640 ms. The report
        // title and sentence list appear at 3200 ms and the toolbar at 3600 ms.
        AnimatorSet quizAnimator = new AnimatorSet();
        AnimatorSet blinkPopInAnimator = popInAnimator(blinkView);
        blinkPopInAnimator.setStartDelay(animationUnitDelay);
        AnimatorSet blinkSettleAnimator = settleAnimator(blinkView);
        blinkSettleAnimator.setStartDelay(4 * animationUnitDelay);
        AnimatorSet badgeBounceAnimator = bounceInAnimator(badgeImage);
        badgeBounceAnimator.setStartDelay(3 * animationUnitDelay);
        AnimatorSet badgeShrinkAnimator = shrinkAnimator(badgeImage);
        badgeShrinkAnimator.setStartDelay(6 * animationUnitDelay);
        AnimatorSet badgeRestoreAnimator = restoreAnimator(badgeImage);
        badgeRestoreAnimator.setStartDelay(8 * animationUnitDelay);

        AnimatorSet resultTextPopInAnimator = popInTextAnimator(resultText);
        resultTextPopInAnimator.setStartDelay(8 * animationUnitDelay);
        AnimatorSet resultTextSettleAnimator = settleTextAnimator(resultText);
        resultTextSettleAnimator.setStartDelay(10 * animationUnitDelay);

        AnimatorSet quizResultTextAnimator = slideInFromRightAnimator(quizTitleText);
        quizResultTextAnimator.setStartDelay(12 * animationUnitDelay);

        AnimatorSet infoBgAnimator = slideInFromRightAnimatorAlt(scoreInfoView);
        infoBgAnimator.setStartDelay(15 * animationUnitDelay);

        AnimatorSet wordCountTitleTextAnimator = slideInFromRightAnimator(wordCountTitle);
        wordCountTitleTextAnimator.setStartDelay(21 * animationUnitDelay);

        AnimatorSet wordCountTextAnimator = slideInFromRightAnimatorAlt(wordCountText);
        wordCountTextAnimator.setStartDelay(23 * animationUnitDelay);

        AnimatorSet sentenceCountTitleTextAnimator = slideInFromRightAnimator(sentenceCountTitle);
        sentenceCountTitleTextAnimator.setStartDelay(31 * animationUnitDelay);

        AnimatorSet sentenceCountTextAnimator = slideInFromRightAnimator(sentenceCountText);
        sentenceCountTextAnimator.setStartDelay(34 * animationUnitDelay);

        AnimatorSet reportTitleTextAnimator = slideInFromBottomAnimator(reportTitleText);
        reportTitleTextAnimator.setStartDelay(40 * animationUnitDelay);
        AnimatorSet sentenceGroupAnimator = slideInFromBottomAnimator(sentenceGroup);
        sentenceGroupAnimator.setStartDelay(40 * animationUnitDelay);

        AnimatorSet toolbarAnimator = slideInFromBottomAnimatorFaster(toolbarGroup);
        toolbarAnimator.setStartDelay(45 * animationUnitDelay);

        quizAnimator.playTogether(blinkPopInAnimator, badgeBounceAnimator, blinkSettleAnimator, badgeShrinkAnimator,
                badgeRestoreAnimator, resultTextPopInAnimator, quizResultTextAnimator, infoBgAnimator,
                wordCountTitleTextAnimator, wordCountTextAnimator, sentenceCountTitleTextAnimator, sentenceCountTextAnimator,
                reportTitleTextAnimator, sentenceGroupAnimator, toolbarAnimator);
        // play adds the settle animator to the same set with no ordering rule, so it starts on its
        // own 800 ms delay, exactly when the 160 ms text pop-in that began at 640 ms ends.
        quizAnimator.play(resultTextSettleAnimator);
        quizAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes a repeat call harmless. onPause, which uses audioPlayer without a
        // check, comes before onDestroy in the lifecycle.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback, leaves play-all mode and deselects the play-all view so the state and
        // the UI agree that nothing is playing; paused then blocks play until onResume.
        paused = true;
        audioPlayer.stop();
        playingAll = false;
        playAllView.setSelected(false);
    }

    /**
     * Field initializers run during construction, before onCreate, so the listener receives this
     * activity before any view exists.
     */
    private ReportView.ReportListener sentenceListener = new QuizResultListener(this);

    private View.OnClickListener playAllClickListener = new PlayAllClickListener(this);

    /**
     * pos must be a valid index into reportViews. smoothScrollBy is relative, so the scroll amount
     * is a row's current window y. For pos 2 it scrolls row 1, the previous row, toward the top of
     * the window. For pos 0 it leaves room above the first row for the toolbar height plus the
     * dp_58 dimension. Nothing happens while paused.
     */
    private void play(int pos) {
        if (paused) {
            return;
        }
        int[] location = new int[2];
        if (pos >= 1) {
            reportViews[pos - 1].getLocationInWindow(location);
            scrollView.smoothScrollBy(0, location[1]);
        } else {
            reportViews[0].getLocationInWindow(location);
            scrollView.smoothScrollBy(0, (int) (location[1] - (toolbarGroup.getHeight() + getResources().getDimension(R.dimen.dp_58))));
        }
        reportViews[pos].play();
    }

    /**
     * Advances stored progress only when this unit is at or past it. With stored progress 3, a
     * unit index of 3 or more sets progress to 4, resets lesson progress to 0 and marks it not
     * uploaded. A unit index of 2 changes nothing and leaves unitUnlocked false.
     */
    private void updateUnitProgress() {
        if (unit.getIndex() < ProgressPreferences.getInstance().getUnitProgress()) {
            unitUnlocked = false;
        } else {
            ProgressPreferences.getInstance().setHasUploaded(false);
            int progress = ProgressPreferences.getInstance().getUnitProgress();
            ++progress;
            ProgressPreferences.getInstance().setUnitProgress(progress);
            ProgressPreferences.getInstance().setLessonProgress(0);
            unitUnlocked = true;
        }
    }

    /**
     * Scales from 75% to 120% while fading in over three units, and settleAnimator then brings the
     * scale back to 100%. The listener makes the view VISIBLE when the animation starts.
     */
    private AnimatorSet popInAnimator(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 0.75f, 1.2f));
        builder.with(ObjectAnimator.ofFloat(view, "scaleY", 0.75f, 1.2f));
        builder.with(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(3 * animationUnitDelay);
        return animatorSet;
    }

    /**
     * Starts at the pop's end value of 120%, so its start delay must line up with the end of the
     * pop or the scale jumps.
     */
    private AnimatorSet settleAnimator(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1f));
        builder.with(ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1f));
        animatorSet.setDuration(2 * animationUnitDelay);
        return animatorSet;
    }

    /**
     * Same motion and length as popInAnimator; used for the badge, whose shrink and restore steps
     * follow it.
     */
    private AnimatorSet bounceInAnimator(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 0.75f, 1.2f));
        builder.with(ObjectAnimator.ofFloat(view, "scaleY", 0.75f, 1.2f));
        builder.with(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(3 * animationUnitDelay);
        return animatorSet;
    }

    /**
     * Starts from the bounce's end value of 120% and goes down to 95%; restoreAnimator then
     * finishes at 100%, giving a small overshoot.
     */
    private AnimatorSet shrinkAnimator(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 0.95f));
        builder.with(ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 0.95f));
        animatorSet.setDuration(2 * animationUnitDelay);
        return animatorSet;
    }

    private AnimatorSet restoreAnimator(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1f));
        builder.with(ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1f));
        animatorSet.setDuration(2 * animationUnitDelay);
        return animatorSet;
    }

    /**
     * Alpha rises only to 45%, so the result text stays partly transparent after the entrance; the
     * scale overshoots to 110% and settleTextAnimator brings it back to 100%.
     */
    private AnimatorSet popInTextAnimator(final TextView view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 0.75f, 1.1f));
        builder.with(ObjectAnimator.ofFloat(view, "scaleY", 0.75f, 1.1f));
        builder.with(ObjectAnimator.ofFloat(view, "alpha", 0f, 0.45f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(2 * animationUnitDelay);
        return animatorSet;
    }

    private AnimatorSet settleTextAnimator(final TextView view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1f));
        builder.with(ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1f));
        animatorSet.setDuration(2 * animationUnitDelay);
        return animatorSet;
    }
    /**
     * Slides in 50 px from the right while fading in over four units.
     */
    private AnimatorSet slideInFromRightAnimator(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "translationX", 50f, 0f));
        builder.with(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(4 * animationUnitDelay);
        return animatorSet;
    }

    /**
     * Same motion and duration as slideInFromRightAnimator; used for the score info panel and the
     * word count.
     */
    private AnimatorSet slideInFromRightAnimatorAlt(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "translationX", 50f, 0f));
        builder.with(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(4 * animationUnitDelay);
        return animatorSet;
    }

    /**
     * Rises 20 px while fading in over four units.
     */
    private AnimatorSet slideInFromBottomAnimator(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "translationY", 20f, 0f));
        builder.with(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(4 * animationUnitDelay);
        return animatorSet;
    }

    /**
     * Rises 30 px in two units, half the duration of slideInFromBottomAnimator.
     */
    private AnimatorSet slideInFromBottomAnimatorFaster(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(view, "translationY", 30f, 0f));
        builder.with(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.setDuration(2 * animationUnitDelay);
        return animatorSet;
    }

    /**
     * Result category chosen in onCreate from the score and the failure streak; it picks the
     * visuals and buttons, and Encourage lets a repeated failure pass with the passed styling.
     */
    enum Type {
        Success,
        Fail,
        Encourage
    }
}
