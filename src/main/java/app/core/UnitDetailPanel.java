/*
 * Controls the unit detail overlay on the unit map. It shows a unit's colour, name and lesson
 * buttons. It then shows either the lesson list, when every lesson is marked full, or a download
 * area with a progress bar. downloadLesson walks the unit's lessons one index at a time and skips
 * those already on disk. Each remaining lesson goes to a downloader built with a
 * DownloadProgressListener that holds this panel, the step size, the index and the list. When the
 * walk ends, the download area is swapped for the lesson list. cancel stops further steps. The
 * animating flag keeps hide from starting a second fade while one is running.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.Lesson;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.widget.LessonButton;
import com.liulishuo.chipstone.widget.UnitDownloadProgressBar;
import com.liulishuo.chipstone.widget.UnitView;

import java.io.File;
import java.util.List;

public class UnitDetailPanel {
  UnitMapActivity activity;
  View root;
  private View downloadContent;
  private View backButton;
  UnitDownloadProgressBar progressBar;
  /**
   * Holds only the most recently created downloader, so cancel releases just that one.
   */
  private MediaLifecycle downloader;
  TextView downloadInfo;
  private final UnitView unitView;
  private ViewGroup downloadContainer;
  ViewGroup lessonList;

  Unit unit;
  /**
   * Set by cancel and cleared by show and showAnimated. downloadLesson checks it before each step.
   */
  boolean cancelled = false;
  /**
   * Set when a fade starts and cleared by reset. While it is true, hide does nothing.
   */
  boolean animating = false;

  public UnitDetailPanel(UnitMapActivity activity, View root) {
    // Starts hidden; show or showAnimated makes it visible.
    root.setVisibility(View.INVISIBLE);
    this.activity = activity;
    this.root = root;

    progressBar = (UnitDownloadProgressBar) root.findViewById(R.id.unit_progress);
    downloadInfo = (TextView) root.findViewById(R.id.download_info);
    unitView = (UnitView) root.findViewById(R.id.unit_view);
    unitView.setCanStudy(true);
    downloadContainer = (ViewGroup) root.findViewById(R.id.unit_download_container);
    lessonList = (ViewGroup) root.findViewById(R.id.lesson_list);

    downloadContent = root.findViewById(R.id.download_content);
    backButton = root.findViewById(R.id.back_btn);
    backButton.setOnClickListener(new BackClickListener(this));
  }

  /**
   * Shows the unit at once at full opacity. Unlike showAnimated, it wires the progress bar to
   * PanelDownloadClickListener rather than UnitDownloadClickListener.
   */
  public void show(Unit unit) {
    root.setVisibility(View.VISIBLE);
    this.unit = unit;
    // Clearing the flag lets a new download walk run after an earlier cancel.
    cancelled = false;

    downloadContent.setAlpha(1.0f);
    backButton.setAlpha(1.0f);
    progressBar.setColor(unit.getColor());
    progressBar.setProgress(0);
    progressBar.setText(R.string.unitDetailPage_download);
    progressBar.setEnabled(true);
    progressBar.setOnClickListener(new PanelDownloadClickListener(this, unit));

    unitView.setEnableColor(unit.getColor());
    unitView.setUnitText(unit.getName());

    // Must follow the assignment of this.unit, because updateLessonButtons reads that unit's
    // lessons, index and colour.
    updateLessonButtons();

    // allLessonsFull returns false at the first lesson that is not full. An empty lesson list
    // counts as complete and goes straight to the lesson list.
    if (allLessonsFull(this.unit.getLessons())) {
      downloadContainer.setVisibility(View.INVISIBLE);
      lessonList.setVisibility(View.VISIBLE);
    } else {
      downloadContainer.setVisibility(View.VISIBLE);
      lessonList.setVisibility(View.INVISIBLE);
    }
  }

  public void showAnimated(Unit unit) {

    root.setVisibility(View.VISIBLE);
    this.unit = unit;
    cancelled = false;

    // Starts transparent so that fadeIn can take both views to full opacity over 500 ms.
    downloadContent.setAlpha(0.0f);
    backButton.setAlpha(0.0f);


    progressBar.setColor(unit.getColor());
    progressBar.setProgress(0);
    progressBar.setText(R.string.unitDetailPage_download);
    progressBar.setEnabled(true);
    progressBar.setOnClickListener(new UnitDownloadClickListener(this, unit));

    unitView.setEnableColor(unit.getColor());
    unitView.setUnitText(unit.getName());

    updateLessonButtons();

    if (allLessonsFull(this.unit.getLessons())) {
      downloadContainer.setVisibility(View.INVISIBLE);
      lessonList.setVisibility(View.VISIBLE);
    } else {
      downloadContainer.setVisibility(View.VISIBLE);
      lessonList.setVisibility(View.INVISIBLE);
    }

    fadeIn();
  }

  private boolean allLessonsFull(List<Lesson> lessons) {
    boolean allLessonsIsFull = true;
    for (Lesson l : lessons) {
      if (!l.isFull()) {
        allLessonsIsFull = false;
        break;
      }
    }
    return allLessonsIsFull;
  }


  /**
   * The flag alone stops lessons that have not started yet. release is called only if some
   * downloader was created earlier.
   */
  public void cancel() {
    cancelled = true;

    if (downloader != null) {
      downloader.release();
    }
  }

  public void reset() {
    animating = false;
    root.setVisibility(View.INVISIBLE);
    activity.restoreMapViews();
  }

  /**
   * Skipped entirely during a fade, so there is no second fade and no duplicate event. The event
   * name records whether the lesson list or the download area was showing.
   */
  public void hide() {
    if (!animating) {
      fadeOut();
      if (lessonList.getVisibility() == View.VISIBLE) {
        EventTracker.getInstance().trackEventWithTwoPairs(activity, "click_back_all_lessons", "category", "unit", "unit_id", unit.getResourceId());
      } else {
        EventTracker.getInstance().trackEventWithTwoPairs(activity, "click_back_without_download", "category", "unit", "unit_id", unit.getResourceId());
      }
    }
  }

  /**
   * Shows one button per lesson and hides extra buttons. Lessons beyond the child count get no
   * button. Every button, hidden or not, is enabled when the stored unit progress is past this
   * unit's index. Otherwise only buttons up to the stored lesson progress are enabled. For
   * example, with unit index 3, unit progress 3 and lesson progress 1, buttons 0 and 1 are enabled
   * and the rest are disabled.
   */
  private void updateLessonButtons() {
    int progress = ProgressPreferences.getInstance().getLessonProgress();
    List<Lesson> lessons = unit.getLessons();
    int lessonsCount = lessons.size();

    for (int i = 0; i < lessonList.getChildCount(); i++) {
      LessonButton lessonBtn = (LessonButton) lessonList.getChildAt(i);

      if (i < lessonsCount) {
        Lesson lesson = lessons.get(i);
        lessonBtn.setVisibility(View.VISIBLE);
        lessonBtn.setOnClickListener(new LessonClickListener(this, lesson, i, lessonsCount));

      } else {
        lessonBtn.setVisibility(View.INVISIBLE);
      }

      if (unit.getIndex() < ProgressPreferences.getInstance().getUnitProgress()) {
        lessonBtn.setEnabled(true);
      } else {
        lessonBtn.setEnabled(i <= progress);
      }
      lessonBtn.setColor(unit.getColor());
    }
  }

  /**
   * Sets animating, then fades the download area and back button in together over 500 ms, with
   * FadeInListener attached to the set.
   */
  private void fadeIn() {
    animating = true;

    ObjectAnimator fadeInContent = ObjectAnimator.ofFloat(downloadContent, "alpha", 0f, 1f);
    ObjectAnimator fadeInBack = ObjectAnimator.ofFloat(backButton, "alpha", 0f, 1f);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(500);
    animatorSet.playTogether(fadeInContent, fadeInBack);
    animatorSet.start();

    animatorSet.addListener(new FadeInListener(this));
  }

  /**
   * Fades both views out over 500 ms. HideOnAnimationEndListener, given this panel, receives the
   * end of the fade.
   */
  private void fadeOut() {
    animating = true;

    ObjectAnimator fadeOutContent = ObjectAnimator.ofFloat(downloadContent, "alpha", 1f, 0f);
    ObjectAnimator fadeOutBack = ObjectAnimator.ofFloat(backButton, "alpha", 1f, 0f);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(500);
    animatorSet.playTogether(fadeOutContent, fadeOutBack);
    animatorSet.addListener(new HideOnAnimationEndListener(this));
    animatorSet.start();
  }

  /**
   * Highlights the button at the stored lesson progress. After a 300 ms delay, it animates from
   * the muted colour to the unit's colour over 600 ms. At the same time it scales to 1.1 and back
   * over 600 ms plus 800 ms. Nothing happens when progress is at or beyond the button count.
   */
  public void animateNextLesson(final Unit unit) {
    int progress = ProgressPreferences.getInstance().getLessonProgress();

    if (progress < lessonList.getChildCount()) {
      final LessonButton next = (LessonButton) lessonList.getChildAt(progress);

      next.setEnabled(true);
      next.setColor(activity.getResources().getColor(R.color.fc_sub));

      ObjectAnimator enableColor = ObjectAnimator.ofInt(next, "color", activity.getResources().getColor(R.color.fc_sub), unit.getColor());
      // ArgbEvaluator interpolates each colour channel separately. A plain int animation would
      // step through the packed value and show unrelated colours.
      enableColor.setEvaluator(new ArgbEvaluator());
      enableColor.setDuration(600);

      ObjectAnimator scaleUp = ObjectAnimator.ofFloat(next, "scale", 1f, 1.1f);
      scaleUp.setDuration(600);
      ObjectAnimator scaleDown = ObjectAnimator.ofFloat(next, "scale", 1.1f, 1f);
      scaleDown.setDuration(800);

      AnimatorSet upAndDown = new AnimatorSet();
      upAndDown.playSequentially(scaleUp, scaleDown);

      AnimatorSet set = new AnimatorSet();
      set.playTogether(enableColor, upAndDown);
      set.setStartDelay(300);
      set.start();
    }
  }

  final void downloadLesson(final int lessonIndex, List<Lesson> lessonList) {
    // Integer share per lesson. With 3 lessons, 100/3 truncates to 33, so the bar reaches 33, 66
    // and 99 and never exactly 100 from here. With an empty list the cast gives Integer.MAX_VALUE,
    // but the end branch returns before that value is used.
    int progress = (int) (100.0f / lessonList.size());

    // Checked first, so a cancel stops the walk before any UI change.
    if (cancelled) return;
    // Disabled while lessons load; a failure enables it again for another try.
    progressBar.setEnabled(false);

    // Past the last lesson, the walk is finished. The lesson list replaces the download area and a
    // success event is tracked.
    if (lessonIndex >= lessonList.size()) {
      downloadContainer.setVisibility(View.INVISIBLE);
      this.lessonList.setVisibility(View.VISIBLE);
      downloadInfo.setVisibility(View.GONE);
      downloadInfo.setText(activity.getString(R.string.unitDetailPage_download_complete));
      EventTracker.getInstance().trackEventWithTwoPairs(activity, "download_success", "category", "unit", "unit_id", unit.getResourceId());
      return;
    }

    // Shows the share of lessons before this one; for example, index 2 of 3 gives 66.
    progressBar.setProgress(progress * lessonIndex);
    downloadInfo.setVisibility(View.VISIBLE);
    downloadInfo.setText(activity.getString(R.string.unitDetailPage_downloading));

    Lesson target = lessonList.get(lessonIndex);

    String filename = MyApplication.getInstance().getLessonsDir() + File.separator + target.getResourceId();
    // A lesson is skipped only if its file exists and it is marked full. The bar then advances and
    // the next index is handled by direct recursion, so a unit with every lesson present finishes
    // without any download.
    if (new File(filename).exists() && target.isFull()) {
      progressBar.setProgress(progress * (lessonIndex + 1));
      downloadLesson(lessonIndex + 1, lessonList);
      return;
    }

    DownloadProgressListener downloadListener = new DownloadProgressListener(this, progress, lessonIndex, lessonList);
    // Units with index 2 or lower use LessonDownloadTask, which also receives the unit index.
    // Later units use LessonDownloader.
    if (unit.getIndex() <= 2) {
      downloader = new LessonDownloadTask(unit.getIndex(), lessonIndex, target, downloadListener);
    } else {
      downloader = new LessonDownloader(lessonIndex, target, downloadListener);
    }
    downloader.start();
  }

  public boolean isVisible() {
    return root.getVisibility() == View.VISIBLE;
  }


}
