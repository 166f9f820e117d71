/*
 * Shows a quiz's sentences as a vertical column of chat-style items and scrolls it upward one
 * sentence at a time. The shared currentIndex names both the current sentence in the quiz and its
 * item view in the inner SentenceContainer. setQuiz must come before startQuiz, which rebuilds the
 * items for the chosen mode and starts an entry animation (with a fade-in and countdown in mode B)
 * that carries a listener. playCurrentSentence asks the hosting QuizActivity to play or record the
 * current sentence, and showNext or onRecordResult then slide to the next item, passing an action
 * code to the slide's listener. After the last item, control returns to the activity through
 * onQuizModeChanged, so the context must be a QuizActivity.
 */
package com.liulishuo.chipstone.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AnswerAnimationListener;
import app.core.EnvConfig;
import app.core.EventTracker;
import app.core.ImageUriHelper;
import app.core.QuizSentenceAdvanceListener;
import app.core.QuizSentenceEndListener;
import app.core.UserLimits;
import app.core.UserPreferences;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.acitvity.QuizActivity;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.model.UserAudio;
import com.liulishuo.engzo.score.utilities.SentenceHelper;
import com.liulishuo.engzo.scorer.FLACRecorder;

public class QuizLayout extends FrameLayout {
    private Quiz quiz;
    /**
     * Indexes both quiz.getSentences() and the container's children, which line up because
     * populateItems adds exactly one item per sentence in order.
     */
    private int currentIndex = 0;
    /**
     * Set in onMeasure from the height spec; for a height of 1000 px, topOffset becomes 300 and
     * itemSpacing 200.
     */
    private int viewHeight;
    private int topOffset;
    private int itemSpacing;
    private SentenceContainer sentenceContainer;
    private QuizActivity.QuizMode mode = QuizActivity.QuizMode.A;
    private View exchangeView;
    private View speakFirstView;
    /**
     * Only written by cancel and resume; listeners read it through isCancelled.
     */
    private boolean cancelled = false;
    /**
     * Sum of recorded scores; only a mode A start clears it, so scores recorded in mode B add to
     * those of the preceding mode A run.
     */
    private int totalScore;

    private String lessonId;
    private String unitId;

    /**
     * NEXT is sent by showNext and PLAY by onRecordResult; slideToNext passes the value on to
     * AnswerAnimationListener unchanged.
     */
    private static int NEXT = 1;
    private static int PLAY = 2;

    /**
     * Lets the animation listeners check whether the quiz was cancelled.
     */
    public static boolean isCancelled(QuizLayout layout) {
        return layout.cancelled;
    }

    /**
     * Action code that makes the next sentence play after sliding.
     */
    public static int getPlayAction() {
        return PLAY;
    }

    public QuizLayout(Context context) {
        super(context);
        initViews();
    }

    public QuizLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The three fields must be set before super.onMeasure, because measuring SentenceContainer
        // reads viewHeight and itemSpacing.
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewHeight = measuredHeight;
        topOffset = (int) Math.ceil(measuredHeight * 0.3f);
        itemSpacing = (int) Math.ceil(measuredHeight * 0.2f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The container gets this view's bounds even though it measures itself taller; its items
        // sit below the visible area until translationY moves them up.
        sentenceContainer.layout(0, 0, right - left, bottom - top);
        int dp50 = getResources().getDimensionPixelOffset(R.dimen.dp_50);
        int dp2 = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        // The speak-first badge lines up with the text of the first item, and falls back to the
        // left edge when there are no items.
        int l = 0;
        if (sentenceContainer.getChildCount() > 0) {
            View childView = sentenceContainer.getChildAt(0);
            TextView sentenceTv = (TextView) childView.findViewById(R.id.quiz_sentence);
            l = (int) sentenceTv.getX();
        }
        int r = l + speakFirstView.getMeasuredWidth();
        // Places the badge's bottom edge dp2 above the topOffset line, where getInitAnimator
        // brings the first item to rest.
        int t = topOffset - speakFirstView.getMeasuredHeight() - dp2;
        int b = t + speakFirstView.getMeasuredHeight();
        speakFirstView.layout(l, t, r, b);

        // Centres exchangeView horizontally, with its top at dp50.
        l = (getMeasuredWidth() - exchangeView.getMeasuredWidth()) / 2;
        r = l + exchangeView.getMeasuredWidth();
        b = dp50 + exchangeView.getMeasuredHeight();
        exchangeView.layout(l, dp50, r, b);
    }

    /**
     * Only the item at currentIndex shows its progress ring and avatar mask; every other item
     * hides both, so a stale ring disappears once the index moves.
     */
    public void updateCurrentProgress(int progress) {
        for (int i = 0; i < sentenceContainer.getChildCount(); i++) {
            View itemView = sentenceContainer.getChildAt(i);
            RoundProgressBar roundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.avatar_progress);
            ImageView avatarMask = (ImageView) itemView.findViewById(R.id.avatar_mask);
            if (currentIndex == i) {
                roundProgressBar.setVisibility(VISIBLE);
                roundProgressBar.setProgress(progress);
                avatarMask.setVisibility(VISIBLE);
            } else {
                roundProgressBar.setVisibility(GONE);
                avatarMask.setVisibility(GONE);
            }

        }
    }

    public void showNext() {
        // A slide needs a following item, so the last item hands control back to the activity
        // instead.
        if (currentIndex < sentenceContainer.getChildCount() - 1) {
            slideToNext(NEXT);
        } else {
            ((QuizActivity)getContext()).onQuizModeChanged(this.mode);
        }
    }

    public void onRecordResult(FLACRecorder result) {
        // The sentence is read before slideToNext increments currentIndex, so the score and the
        // UserAudio go to the sentence that was just recorded.
        Sentence sentence = getCurrentSentence();
        int score = 0;
        int[] wordScores = null;
        // A null result leaves the score at 0 and totalScore unchanged, and takes the plain,
        // unscored detail text below.
        if (result != null) {
            score = result.getScore();
            wordScores = result.getWordScores();
            totalScore += score;
        }
        sentence.setScore(score);
        // Only a non-empty word-score array produces the per-word scored HTML.
        if (wordScores != null && wordScores.length > 0) {
            String detailText = SentenceHelper.toDetailHtml(SentenceHelper.buildScoredSentence(wordScores, sentence.getText()));
            sentence.setDetailText(detailText);
        }else {
            String detailText = SentenceHelper.toDetailHtml(SentenceHelper.buildSentence(sentence.getText()));
            sentence.setDetailText(detailText);
        }

        if (currentIndex < sentenceContainer.getChildCount() - 1) {
            slideToNext(PLAY);
        } else {
            ((QuizActivity)getContext()).onQuizModeChanged(this.mode);
        }

        UserAudio userAudio = new UserAudio();
        userAudio.setDevice_model(UserLimits.getModel());
        userAudio.setApp_version(UserLimits.getAppVersion());
        userAudio.setOs_version(UserLimits.getOsVersion());
        userAudio.setActivity_id(quiz.getActivityId());
        userAudio.setAudioUrl(sentence.getRecordUrl());
        userAudio.setLesson_id(lessonId);
        userAudio.setSentence_id(sentence.getResourceId());
        userAudio.setUnit_id(unitId);
        userAudio.setScore(score);
        userAudio.setUser_id(UserPreferences.getInstance().getEngzoId());
        userAudio.setScore_version(FLACRecorder.getVersion());
        // The current time in milliseconds is used as the resource id, and the duration is
        // recorded as 0.
        userAudio.setResourceId(System.currentTimeMillis());
        userAudio.setSpoken_text(sentence.getSpokenText());
        userAudio.setApp_id(EnvConfig.getInstance().getOauthAppId());
        userAudio.setDuration(0L);
        sentence.setUserAudio(userAudio);
    }

    public void cancel() {
        cancelled = true;
    }

    public void resume() {
        cancelled = false;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    /**
     * Divides by every item, played or recorded, with integer division: a total of 250 over 6
     * items gives 41. At least one item must exist, or the division by zero throws
     * ArithmeticException.
     */
    public int getAvgScore() {
        int size = sentenceContainer.getChildCount();
        return totalScore / size;
    }

    public Sentence getCurrentSentence() {
        // Requires setQuiz to have been called; throws if currentIndex is outside the sentence
        // list.
        return quiz.getSentences().get(currentIndex);
    }

    public void startQuiz(QuizActivity.QuizMode mode) {
        // The mode is stored first because updateSpeakVisibility and populateItems branch on it,
        // and the index is reset before the first sentence is read.
        this.mode = mode;
        currentIndex = 0;
        updateSpeakVisibility();
        Sentence sentence = getCurrentSentence();
        populateItems();
        if (this.mode == QuizActivity.QuizMode.A) {
            totalScore = 0;
            AnimatorSet initAnimator = getInitAnimator();
            initAnimator.addListener(new QuizSentenceEndListener(this, sentence));
            initAnimator.start();
        } else if (this.mode == QuizActivity.QuizMode.B) {
            EventTracker.getInstance().trackEventWithFourPairs(getContext(), "enter_change_roles", "category", "lesson", "lesson_id", lessonId, "activity_id", quiz.getActivityId(), "unit_id", unitId);
            AnimatorSet initAnimator = getInitAnimator();
            AnimatorSet countDownAnimator = getCountDownAnimator();
            AnimatorSet animatorSet = new AnimatorSet();
            // Alpha is zeroed before the animators are built so the views do not show at full
            // opacity before the fade starts.
            exchangeView.setAlpha(0);
            speakFirstView.setAlpha(0);
            ObjectAnimator exchangeAnimator = ObjectAnimator.ofFloat(exchangeView, "alpha", 0, 1);
            ObjectAnimator speakFirstAnimator = ObjectAnimator.ofFloat(speakFirstView, "alpha", 0, 1);
            AnimatorSet tempSet = new AnimatorSet();
            // The 600 ms duration is applied to all three children, so the fade-ins run in step
            // with the items sliding in.
            tempSet.setDuration(600);
            tempSet.playTogether(initAnimator, exchangeAnimator, speakFirstAnimator);
            // From the start of the countdown: "3" runs 0–500 ms, "2" waits 500 ms and runs
            // 1000–1500, then "1" and the exchange fade each wait 500 ms and begin at 2000. "1"
            // ends at 2500, or 3100 ms after the whole sequence starts.
            animatorSet.playSequentially(tempSet, countDownAnimator);
            animatorSet.addListener(new QuizSentenceAdvanceListener(this, sentence));
            animatorSet.start();
        }
    }

    public void restart() {
        // A restart always begins again in mode A.
        startQuiz(QuizActivity.QuizMode.A);
    }

    public void playCurrentSentence() {
        Sentence sentence = getCurrentSentence();
        if (mode == QuizActivity.QuizMode.A) {
            // Mode A plays even sentences and records odd ones, and mode B swaps them. This
            // matches populateItems, which puts the user's own avatar on the items the user
            // records.
            if (currentIndex % 2 == 0) {
                ((QuizActivity)getContext()).playSentence(sentence);
            } else {
                ((QuizActivity)getContext()).toggleRecord(sentence);
            }
        } else {
            if (currentIndex % 2 == 0) {
                ((QuizActivity)getContext()).toggleRecord(sentence);
            } else {
                ((QuizActivity)getContext()).playSentence(sentence);
            }
        }
    }

    /**
     * The container is added before the indicator layout is inflated, so the badge and exchange
     * views are drawn on top of the sentences.
     */
    private void initViews() {
        sentenceContainer = new SentenceContainer(getContext());
        addView(sentenceContainer);
        LayoutInflater.from(getContext()).inflate(R.layout.quiz_indcator, this, true);
        speakFirstView = findViewById(R.id.quiz_speak_first);
        exchangeView = findViewById(R.id.quiz_exchange);
    }

    private AnimatorSet getInitAnimator() {
        AnimatorSet[] animatorSets = new AnimatorSet[sentenceContainer.getChildCount()];
        for (int i = 0; i < sentenceContainer.getChildCount(); i++) {
            View childAt = sentenceContainer.getChildAt(i);
            // Resetting translation to 0 makes each slide start from the laid-out position at
            // viewHeight. Moving by -(viewHeight - topOffset) then brings the first item's top to
            // topOffset: with a height of 1000, that is a move of -700, ending at 300.
            childAt.setTranslationY(0);
            childAt.setAlpha(0);

            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(childAt, "translationY", childAt.getTranslationY(), -(viewHeight - topOffset) + childAt.getTranslationY());
            ObjectAnimator alphaAnimator;
            // The target alphas match the ones populateItems sets: 1 for the first item, 0.3 for
            // the rest.
            if (i == 0) {
                alphaAnimator = ObjectAnimator.ofFloat(childAt, "alpha", 0, 1);
            } else {
                alphaAnimator = ObjectAnimator.ofFloat(childAt, "alpha", 0, 0.3f);
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationYAnimator, alphaAnimator);
            animatorSets[i] = animatorSet;
        }
        AnimatorSet initAnimator = new AnimatorSet();
        initAnimator.playTogether(animatorSets);
        initAnimator.setDuration(600);
        return initAnimator;
    }

    /**
     * 闪卡数字动画
     */
    private AnimatorSet getCountDownAnimator() {
        // The three countdown numbers are children of the speak-first badge.
        View child3 = speakFirstView.findViewById(R.id.quiz_countdown_3);
        View child2 = speakFirstView.findViewById(R.id.quiz_countdown_2);
        View child1 = speakFirstView.findViewById(R.id.quiz_countdown_1);

        // createCountdownAnimator makes each number visible at full size while the animators are
        // being built, before any of them runs.
        AnimatorSet animatorSet3 = createCountdownAnimator(child3);
        AnimatorSet animatorSet2 = createCountdownAnimator(child2);
        animatorSet2.setStartDelay(500);
        AnimatorSet animatorSet1 = createCountdownAnimator(child1);
        animatorSet1.setStartDelay(500);

        AnimatorSet countDownAnimator = new AnimatorSet();

        // Fades out the exchange hint in parallel with the last number.
        ObjectAnimator exchangeAnimator = ObjectAnimator.ofFloat(exchangeView, "alpha", 1f, 0f);
        exchangeAnimator.setStartDelay(500);

        AnimatorSet overAnimator = new AnimatorSet();
        overAnimator.playTogether(animatorSet1, exchangeAnimator);
        countDownAnimator.playSequentially(animatorSet3, animatorSet2, overAnimator);
        return countDownAnimator;
    }

    private AnimatorSet createCountdownAnimator(View child) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each number shrinks to 30% of its size and fades out over 500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(child, "scaleX", 1, 0.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(child, "scaleY", 1, 0.3f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(child, "alpha", 1, 0);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        child.setVisibility(VISIBLE);
        child.setAlpha(1);
        child.setScaleX(1);
        child.setScaleY(1);
        animatorSet.setDuration(500);
        return animatorSet;
    }

    private void slideToNext(int action) {
        // Only the current item and those after it are animated; earlier items were already faded
        // to 0 by earlier slides.
        if (currentIndex < sentenceContainer.getChildCount()) {
            int childCount = sentenceContainer.getChildCount();
            AnimatorSet[] animatorSets = new AnimatorSet[childCount - currentIndex];
            View curChild = sentenceContainer.getChildAt(currentIndex);
            // The next item moves up by the current item's height plus the spacing, which lands it
            // where the current item was: a 150 px item with 200 px spacing gives 350.
            int offset = curChild.getHeight() + itemSpacing;
            for (int i = currentIndex; i < childCount; i++) {
                View childAt = sentenceContainer.getChildAt(i);
                ObjectAnimator translationYAnimator;
                ObjectAnimator alphaAnimator;
                if (i == currentIndex) {
                    // The current item moves up by topOffset, taking its top from topOffset to 0,
                    // while fading out.
                    translationYAnimator = ObjectAnimator.ofFloat(childAt, "translationY", childAt.getTranslationY(), -(topOffset) + childAt.getTranslationY());
                    alphaAnimator = ObjectAnimator.ofFloat(childAt, "alpha", 1, 0);
                } else if (i == currentIndex + 1) {
                    translationYAnimator = ObjectAnimator.ofFloat(childAt, "translationY", childAt.getTranslationY(), -(offset) + childAt.getTranslationY());
                    alphaAnimator = ObjectAnimator.ofFloat(childAt, "alpha", 0.3f, 1);
                } else {
                    translationYAnimator = ObjectAnimator.ofFloat(childAt, "translationY", childAt.getTranslationY(), -(offset) + childAt.getTranslationY());
                    // Items further down start from their present alpha and settle at 0.3.
                    alphaAnimator = ObjectAnimator.ofFloat(childAt, "alpha", childAt.getAlpha(), 0.3f);
                }
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(translationYAnimator, alphaAnimator);
                animatorSets[i - currentIndex] = animatorSet;
            }
            // Incremented before the animation starts, so the listener and any getCurrentSentence
            // call already see the new item.
            currentIndex++;
            AnimatorSet slideAnimator = new AnimatorSet();
            slideAnimator.playTogether(animatorSets);
            slideAnimator.setDuration(500);
            slideAnimator.addListener(new AnswerAnimationListener(this, action));
            slideAnimator.start();
        }
    }

    private void populateItems() {
        // Existing items are cleared so that a restart or a mode switch rebuilds the column from
        // scratch.
        sentenceContainer.removeAllViews();
        for (int i = 0; i < quiz.getSentences().size(); i++) {
            View itemView;
            if (mode == QuizActivity.QuizMode.A) {
                // Mode A puts even sentences on the left and odd ones on the right; mode B mirrors
                // that.
                if (i % 2 == 0) {
                    // Inflating with this as parent but without attaching supplies the right
                    // layout params; the item is added to the container afterwards.
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.quiz_item_left, this, false);
                } else {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.quiz_item_right, this, false);
                }
            } else {
                if (i % 2 != 0) {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.quiz_item_left, this, false);
                } else {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.quiz_item_right, this, false);
                }
            }
            if (i == 0) {
                itemView.setAlpha(1);
            } else {
                itemView.setAlpha(0.3f);
            }
            Sentence sentence = quiz.getSentences().get(i);
            TextView sentenceTv = (TextView) itemView.findViewById(R.id.quiz_sentence);
            sentenceTv.setText(sentence.getText());
            ImageView avatarView = (ImageView) itemView.findViewById(R.id.avatar_image);
            if (mode == QuizActivity.QuizMode.A) {
                if (i % 2 == 0) {
                    // The sentence's own avatar goes on the items that are played back, and the
                    // user's avatar on the items the user records.
                    avatarView.setImageURI(ImageUriHelper.resolveImageUri(sentence.getAvatarFilename()));
                } else {
                    ((QuizActivity) getContext()).getAvatarLoader().loadAvatar(UserPreferences.getInstance().getUser().getAvatarUrl(), avatarView);
                }
            } else {
                if (i % 2 == 0) {
                    ((QuizActivity) getContext()).getAvatarLoader().loadAvatar(UserPreferences.getInstance().getUser().getAvatarUrl(), avatarView);
                } else {
                    avatarView.setImageURI(ImageUriHelper.resolveImageUri(sentence.getAvatarFilename()));
                }
            }
            sentenceContainer.addView(itemView);
        }
    }

    private void updateSpeakVisibility() {
        // The badge and exchange hint appear only when mode B starts at the first item; INVISIBLE
        // rather than GONE keeps their measured size for onLayout.
        if (mode == QuizActivity.QuizMode.B && currentIndex == 0) {
            speakFirstView.setVisibility(VISIBLE);
            exchangeView.setVisibility(VISIBLE);
        } else {
            speakFirstView.setVisibility(INVISIBLE);
            exchangeView.setVisibility(INVISIBLE);
        }
    }


    /**
     * A column taller than the screen: the items are stacked starting just below the visible area,
     * at viewHeight, with itemSpacing between them.
     */
    class SentenceContainer extends FrameLayout {

        public SentenceContainer(Context context) {
            super(context);
        }


        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children are measured with this view's own specs, and the height then adds each
            // child's height plus spacing to viewHeight.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = viewHeight;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                int childHeight = view.getMeasuredHeight();
                h += childHeight + itemSpacing;
            }
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // With viewHeight 1000, 150 px items and 200 spacing, the item tops fall at 1000, 1350
            // and 1700.
            int t = viewHeight;
            int l = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                int r = l + childAt.getMeasuredWidth();
                int b = t + childAt.getMeasuredHeight();
                childAt.layout(l, t, r, b);
                t = b + itemSpacing;
            }
        }
    }
}
