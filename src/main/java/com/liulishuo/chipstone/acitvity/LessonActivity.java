/*
 * Runs one lesson as a sequence of fragments inside lesson_container. onCreate reads the lesson,
 * unit, lessonIndex and lessonMax extras and, depending on lessonIndex, subscribes on the main
 * thread to lesson activities, random practice activities or a quiz. The consumers, outside this
 * class, reach its state through the static accessors. nextActivity then advances activityIndex,
 * choosing sentences when lessonIndex is 2 and study activities otherwise. Running past the end
 * either opens the quiz preview or reports lesson completion to the unit map, then finishes. Back
 * presses go through a confirm dialog before the default back runs.
 */
package com.liulishuo.chipstone.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Narrate;
import com.liulishuo.chipstone.model.Quiz;
import com.liulishuo.chipstone.model.Sentence;
import com.liulishuo.chipstone.model.StudyActivity;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.utilities.MediaController;

import java.util.List;

import app.core.LessonBackClickListener;
import app.core.ConfirmDialogs;
import app.core.ContentRepository;
import app.core.EventTracker;
import app.core.IntPair;
import app.core.LessonActivitiesConsumer;
import app.core.LessonDialogListener;
import app.core.LessonListenFragment;
import app.core.LessonSelectionFragment;
import app.core.LifecycleTransformers;
import app.core.StudyFragment;
import app.core.ProgressPreferences;
import app.core.QuizConsumer;
import app.core.RandomActivitiesConsumer;
import app.core.SchedulerProvider;
import app.core.LessonRecordFragment;
import app.core.VoiceIntroFragment;

public class LessonActivity extends BaseActivity {

	/**
	 * Advances with the item index; progressText mirrors it as progress/max.
	 */
	private ProgressBar progressBar;
	private TextView progressText;
	private Lesson lesson;
	private Unit unit;
	/**
	 * Set through setStudyActivities; in onCreate it is created only for lessonIndex 1, as an
	 * empty list.
	 */
	private List<StudyActivity> studyActivities;
	/**
	 * Quiz set from outside through setQuiz; showSentence reads its sentences and writes lesson
	 * data onto it.
	 */
	private Quiz quiz;
	private MediaController mediaController;

	/**
	 * Position of the item on screen, in studyActivities or in the quiz sentences. nextActivity
	 * increments it before showing, so from 0 the next item shown is 1.
	 */
	private int activityIndex = 0;
	/**
	 * Id of the item on screen, refreshed each time a sentence or study activity is shown.
	 */
	private String currentActivityId = "";

	/**
	 * Kind of lesson: 0 loads lesson activities, 1 random practice, anything else a quiz. Only 2
	 * makes nextActivity move through sentences.
	 */
	private int lessonIndex = 0;
	/**
	 * Copied onto the quiz in showSentence; onCreate falls back to 3 when no extra is given.
	 */
	private int lessonMax = 0;

	// Accessors for the listeners and subscribers outside this class
	public static int getActivityIndex(LessonActivity lessonActivity) {
		return lessonActivity.activityIndex;
	}

	public static ProgressBar getProgressBar(LessonActivity lessonActivity) {
		return lessonActivity.progressBar;
	}

	public static TextView getProgressText(LessonActivity lessonActivity) {
		return lessonActivity.progressText;
	}

	public static BaseActivity getActivity(LessonActivity lessonActivity) {
		return lessonActivity.activity;
	}

	public static Lesson getLesson(LessonActivity lessonActivity) {
		return lessonActivity.lesson;
	}

	public static Quiz getQuiz(LessonActivity lessonActivity) {
		return lessonActivity.quiz;
	}

	public static Quiz setQuiz(LessonActivity lessonActivity, Quiz quiz) {
		lessonActivity.quiz = quiz;
		return quiz;
	}

	public static Unit getUnit(LessonActivity lessonActivity) {
		return lessonActivity.unit;
	}

	public static String getCurrentActivityId(LessonActivity lessonActivity) {
		return lessonActivity.currentActivityId;
	}

	public static List getStudyActivities(LessonActivity lessonActivity) {
		return lessonActivity.studyActivities;
	}

	public static List setStudyActivities(LessonActivity lessonActivity, List list) {
		lessonActivity.studyActivities = list;
		return list;
	}

	/**
	 * Lets the confirm dialog's listener run the default back handling that onBackPressed here
	 * replaces.
	 */
	public static void callSuperOnBackPressed(LessonActivity lessonActivity) {
		lessonActivity.superOnBackPressed();
	}

	public static void showStudyActivityFor(LessonActivity lessonActivity, int index) {
		lessonActivity.showStudyActivity(index);
	}

	public static void showSentenceFor(LessonActivity lessonActivity, int index) {
		lessonActivity.showSentence(index);
	}

	/**
	 * Stores the lesson and unit under the keys onCreate reads back; onCreate reads them with
	 * getSerializableExtra and casts them.
	 */
	public static void launch(BaseActivity activity, Lesson lesson, Unit unit, int lessonIndex, int lessonMax) {
		Intent intent = new Intent(activity, LessonActivity.class);
		intent.putExtra("lesson", lesson);
		intent.putExtra("unit", unit);
		intent.putExtra("lessonIndex", lessonIndex);
		intent.putExtra("lessonMax", lessonMax);
		activity.startForResult(intent);
	}

	/**
	 * Sends the event under the unit category and passes any extra arguments on to the tracker.
	 */
	public void reportEvent(String actionName, String ... args) {
		EventTracker.getInstance().trackEventWithCategory(activity, actionName, "unit", args);
	}

	public String getUnitId() {
		return unit.getResourceId();
	}

	/**
	 * Increments activityIndex first, so the stored index names the item now shown. Any
	 * lessonIndex other than 2 goes to study activities.
	 */
	public void nextActivity() {
		if (lessonIndex == 2) {
			showSentence(++activityIndex);
		} else {
			showStudyActivity(++activityIndex);
		}
	}

	/**
	 * Created on first use and reused afterwards; onDestroy releases it only if it was ever made.
	 */
	public MediaController getLessonMediaController() {
		if (mediaController == null) {
			mediaController = new MediaController(this);
		}
		return mediaController;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lesson);
		lesson = (Lesson) getIntent().getSerializableExtra("lesson");
		unit = (Unit) getIntent().getSerializableExtra("unit");
		lessonIndex = getIntent().getIntExtra("lessonIndex", 0);
		lessonMax = getIntent().getIntExtra("lessonMax", 3);
		View backBtn = findViewById(R.id.back_btn);
		progressBar = (ProgressBar) findViewById(R.id.titleProgressBar);
		progressText = (TextView) findViewById(R.id.progress_text);
		progressBar.setProgress(0);
		backBtn.setOnClickListener(new LessonBackClickListener(this));
		// Each branch ties its subscription to this activity's lifecycle and delivers results on
		// the main thread, where views may be updated.
		if (lessonIndex == 0) {
			addSubscription(
					LifecycleTransformers.bindToActivity(this, ContentRepository.getInstance().observeLessonActivities(lesson.getResourceId()))
							.observeOn(SchedulerProvider.mainThread()).subscribe(new LessonActivitiesConsumer(this)));
		} else if (lessonIndex == 1) {
			// Only this branch starts with an empty list; in the others the list stays null until
			// setStudyActivities is called.
			studyActivities = Lists.newArrayList();
			addSubscription(
					LifecycleTransformers.bindToActivity(this, ContentRepository.getInstance().observeRandomPracticeActivities(lesson.getResourceId()))
							.observeOn(SchedulerProvider.mainThread()).subscribe(new RandomActivitiesConsumer(this)));
		} else {
			addSubscription(LifecycleTransformers.bindToActivity(this, ContentRepository.getInstance().observeQuizActivities(lesson.getResourceId()))
					.observeOn(SchedulerProvider.mainThread()).subscribe(new QuizConsumer(this)));
		}
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly: the dialog listener decides, and the default behaviour is
		// reached through callSuperOnBackPressed.
		ConfirmDialogs.showConfirmDialog(activity, new LessonDialogListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaController != null) {
			mediaController.release();
		}
	}

	/**
	 * Shows sentence index of the quiz, or, once index reaches the sentence count, hands the quiz
	 * to QuizPreviewActivity and finishes. On every call, before either branch, the word count is
	 * reset and the lesson index and max are copied onto the quiz.
	 */
	private void showSentence(int index) {
		int sentenceCount = quiz.getSentences().size();
		quiz.setWordCount(0);
		quiz.setLessonIndex(lessonIndex);
		quiz.setLessonMax(lessonMax);
		if (index >= sentenceCount) {
			QuizPreviewActivity.launch(LessonActivity.this, this.unit, this.lesson.getResourceId(), quiz);
			finish();
		} else {
			// Progress is 1-based: index 0 shows as 1, so with a bar max of 5 the text reads
			// "1/5".
			progressBar.setProgress(index + 1);
			progressText.setText(String.format("%d/%d", progressBar.getProgress(), progressBar.getMax()));
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
			Sentence sentence = quiz.getSentences().get(index);
			quiz.setResourceId(quiz.getResourceId());
			// Each sentence is linked to its quiz before its fragment is built.
			sentence.setQuizId(quiz.getResourceId());
			currentActivityId = sentence.getActivityId();
			transaction.replace(R.id.lesson_container,
					LessonRecordFragment.newInstance(lesson.getResourceId(), currentActivityId, unit.getResourceId(), StudyActivity.TYPE_SENTENCE, sentence));
			// commitAllowingStateLoss lets the swap go through even after the activity state has
			// been saved, for example when a result arrives late, instead of throwing.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Shows study activity index with the fragment its type calls for, or, past the last one,
	 * records progress and returns to the unit map.
	 */
	private void showStudyActivity(int index) {
		if (index >= studyActivities.size()) {
			IntPair progress = ProgressPreferences.getInstance().getProgress();
			// Counts as new progress when this unit is past the saved one, or is the saved unit
			// with lessonIndex at or beyond the saved lesson. With saved progress (2, 1): unit 2
			// lesson 0 is a replay, unit 2 lesson 1 moves lesson progress to 2, and any lesson of
			// unit 3 is new.
			if (unit.getIndex() >= progress.getFirst() && !(unit.getIndex() == progress.getFirst() && lessonIndex < progress.getSecond())) {
				// Marks progress as not yet uploaded before storing the next lesson number.
				ProgressPreferences.getInstance().setHasUploaded(false);
				ProgressPreferences.getInstance().setLessonProgress(lessonIndex + 1);
				UnitMapActivity.startLessonComplete(this, unit, true);
				finish();
			} else {
				UnitMapActivity.startLessonComplete(this, unit, false);
				finish();
			}
		} else {
			progressBar.setProgress(index + 1);
			progressText.setText(String.format("%d/%d", progressBar.getProgress(), progressBar.getMax()));
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);

			StudyActivity studyActivity = studyActivities.get(index);
			currentActivityId = studyActivity.getResourceId();
			switch(studyActivity.getType()) {
				case StudyActivity.TYPE_WORD:
					transaction.replace(R.id.lesson_container,
							LessonRecordFragment.newInstance(lesson.getResourceId(), studyActivity.getResourceId(), unit.getResourceId(),
									studyActivity.getType(), studyActivity.getSentence()));
					break;
				case StudyActivity.TYPE_QUESTION_SENTENCE:
				case StudyActivity.TYPE_QUESTION_WORD:
					// Questions without an audio file name get the selection fragment; those with
					// one get the listening fragment.
					if (TextUtils.isEmpty(studyActivity.getQuestion().getFileName())) {
						transaction.replace(R.id.lesson_container, LessonSelectionFragment.newInstance(studyActivity));
					} else {
						transaction.replace(R.id.lesson_container, LessonListenFragment.newInstance(studyActivity));
					}
					break;
				case StudyActivity.TYPE_NARRATE:
					Narrate narrate = studyActivity.getNarrate();
					// A narrate that is neither video nor audio adds no fragment, so the commit
					// below leaves the current fragment in place.
					if (narrate.getType() == Narrate.TYPE_VIDEO) {
						transaction.replace(R.id.lesson_container, StudyFragment.newInstance(studyActivity));
					} else if (narrate.getType() == Narrate.TYPE_AUDIO) {
						transaction.replace(R.id.lesson_container, VoiceIntroFragment.newInstance(studyActivity));
					}
					break;
				default:
					// Unknown types return without committing, so the previous fragment stays on
					// screen although the progress bar has already moved on.
					return;
			}
			transaction.commitAllowingStateLoss();
		}
	}

	private void superOnBackPressed() {
		super.onBackPressed();
	}
}
