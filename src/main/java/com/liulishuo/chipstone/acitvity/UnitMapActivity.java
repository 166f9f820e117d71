/*
 * Shows the unit map: a paged row of unit circles that are unlocked up to the stored progress and
 * filled with units from a repository stream or a network load. Tapping a circle plays an overlay
 * animation into a detail panel, and the reverse animation returns to the map. The shared flag
 * detailShowing, set by these animations and by listeners, decides whether finish() closes the
 * activity or only hides the panel. onCreate sends users with an empty access token to
 * MainActivity; otherwise it subscribes to units. onNewIntent re-enters either the map or a
 * lesson's detail panel, and the public static methods give outside listeners and tasks access to
 * private members.
 */
package com.liulishuo.chipstone.acitvity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.base.BaseActivity;
import com.liulishuo.chipstone.model.Unit;
import com.liulishuo.chipstone.widget.AnimateUnitView;
import com.liulishuo.chipstone.widget.UnitLayout;
import com.liulishuo.chipstone.widget.UnitRootLayout;
import com.liulishuo.chipstone.widget.UnitView;

import java.util.List;

import app.core.AccessDenier;
import app.core.ApiUrls;
import app.core.ContentRepository;
import app.core.EventTracker;
import app.core.LaunchMainAppListener;
import app.core.InfoClickListener;
import app.core.IntPair;
import app.core.LifecycleTransformers;
import app.core.LoadingStateHolder;
import app.core.OpenPreferencesClickListener;
import app.core.PageSwitchListener;
import app.core.ProgressPreferences;
import app.core.ResultCalculator;
import app.core.SchedulerProvider;
import app.core.TaskSource;
import app.core.UnitDetailPanel;
import app.core.UnitListCallback;
import app.core.UnitListObserver;
import app.core.UnitLoadCompleteAction;
import app.core.UnitLoadErrorAction;
import app.core.UnitLoader;
import app.core.UnitMapBooleanCallback;
import app.core.UnitMapFeedbackClickListener;
import app.core.UnitMapStartRunnable;
import app.core.UnitMoveAnimatorListener;
import app.core.UnitResetAnimatorListener;
import app.core.UnitsFetcher;
import app.core.UserLimits;
import app.core.UserPreferences;
import app.core.WorkerHandlerCallback;

public class UnitMapActivity extends BaseActivity {
  private UserPreferences userSession = UserPreferences.getInstance();
  private UnitRootLayout unitRootLayout;
  private UnitDetailPanel unitDetailPanel;
  private UnitLayout unitLayout;
  private AnimateUnitView animateUnitView;
  private View headerView;
  private View footerView;

  /**
   * True from the start of the detail animation until restoreMapViews or setDetailShowing clears
   * it; while true, finish() hides the panel instead of closing the screen.
   */
  private boolean detailShowing = false;
  private boolean showCompleteAnimation = false;
  private boolean showLessonCompleteAnimation = false;

  /**
   * Values of the "launchType" extra; onNewIntent treats a missing extra as TYPE_MAP, which is
   * what startUnitMapWithAnimation relies on since it sets none.
   */
  private static int TYPE_MAP = 1;
  private static int TYPE_LESSON = 2;

  public static void startUnitMapWithAnimation(BaseActivity activity, boolean show, int index) {
    Intent i = new Intent(activity, UnitMapActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    i.putExtra("showUnitCompleteAnimation", show);
    i.putExtra("unitIndex", index);
    // startForResult comes from BaseActivity.
    activity.startForResult(i);
  }

  public static void startUnitMap(BaseActivity activity) {
    Intent i = new Intent(activity, UnitMapActivity.class);
    i.putExtra("showCompleteAnim", false);
    i.putExtra("unitIndex", 0);
    i.putExtra("launchType", TYPE_MAP);
    activity.startForResult(i);
  }

  public static void startLessonComplete(BaseActivity activity, Unit unit, boolean show) {
    Intent i = new Intent(activity, UnitMapActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    i.putExtra("showLessonCompleteAnimation", show);
    // The Unit travels as a Serializable extra and is cast back from getSerializableExtra in
    // onNewIntent.
    i.putExtra("unit", unit);
    i.putExtra("launchType", TYPE_LESSON);
    activity.startForResult(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.unit_main);
    // Dropping the window background means only the layout itself is drawn behind the views.
    getWindow().setBackgroundDrawable(null);
    headerView = findViewById(R.id.header);
    footerView = findViewById(R.id.footer);
    animateUnitView = (AnimateUnitView) findViewById(R.id.animateUnitView);
    unitDetailPanel = new UnitDetailPanel(this, findViewById(R.id.unit_detail_root));

    findViewById(R.id.logo_image).setOnClickListener(new LaunchMainAppListener(this));
    findViewById(R.id.feedback_button).setOnClickListener(new UnitMapFeedbackClickListener(this));
    findViewById(R.id.setting_button).setOnClickListener(new OpenPreferencesClickListener(this));
    ViewGroup indicator = (ViewGroup) findViewById(R.id.unit_page_indicator);
    unitRootLayout = (UnitRootLayout) findViewById(R.id.content);
    unitRootLayout.setOnScreenSwitchListener(new PageSwitchListener(this, indicator));
    unitLayout = (UnitLayout) findViewById(R.id.unit_layout);
    // The pair's first value is the highest unlocked unit index; for example, first = 5 unlocks
    // circles 0 to 5 and scrolls to page 1.
    IntPair progress = ProgressPreferences.getInstance().getProgress();
    applyProgress(progress);
    showPageForIndex(progress.getFirst());

    findViewById(R.id.info_button).setOnClickListener(new InfoClickListener(this));

    // With no token the map is left for MainActivity; otherwise the unit stream is tied to this
    // activity's lifecycle and delivered on the main thread.
    if (TextUtils.isEmpty(userSession.getAccessToken())) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      addSubscription(LifecycleTransformers.bindToActivity(this, ContentRepository.getInstance().observeAllUnits())
          .schedule(SchedulerProvider.getMainThread())
          .subscribe(new UnitListObserver(this))
      );
    }

    // Runs after either branch, so a pending progress upload is started even when the user is sent
    // away.
    if (!ProgressPreferences.getInstance().hasUploaded()) {
      uploadProgress();
    }
  }

  @Override
  public void finish() {
    // If detailShowing is true but the panel is not visible, the call does nothing at all.
    if (!detailShowing) {
      super.finish();
    } else {
      if (unitDetailPanel.isVisible()) {
        unitDetailPanel.cancel();
        unitDetailPanel.hide();
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent is required because the map branch reads unitIndex back through
    // getIntent().
    setIntent(intent);
    int type = intent.getIntExtra("launchType", TYPE_MAP);
    if (type == TYPE_MAP) {
      showCompleteAnimation = intent.getBooleanExtra("showUnitCompleteAnimation", false);
      int index = getIntent().getIntExtra("unitIndex", 0);
      // Progress may have advanced since the last visit, so the panel is reset and the lock states
      // are recomputed before scrolling to the page.
      unitDetailPanel.reset();
      applyProgress(ProgressPreferences.getInstance().getProgress());
      showPageForIndex(index);
      if (showCompleteAnimation) {
        playUnitUnlockAnimation();
      }
    } else if (type == TYPE_LESSON) {
      showLessonCompleteAnimation = intent.getBooleanExtra("showLessonCompleteAnimation", false);
      Unit unit = (Unit) intent.getSerializableExtra("unit");
      // The lesson branch only opens the panel for the given unit and leaves the map's lock states
      // as they were.
      unitDetailPanel.show(unit);
      if (showLessonCompleteAnimation) {
        unitDetailPanel.animateNextLesson(unit);
      }
    }

    if (!ProgressPreferences.getInstance().hasUploaded()) {
      uploadProgress();
    }
  }

  /**
   * Unlocks the circle at the stored unit progress and recolours the line on the circle before it;
   * progress must be at least 1 and below the child count, or getChildAt gives null.
   */
  private void playUnitUnlockAnimation() {
    int progress = ProgressPreferences.getInstance().getUnitProgress();
    UnitView view = (UnitView) unitLayout.getChildAt(progress);
    UnitView lastView = (UnitView) unitLayout.getChildAt(progress - 1);
    view.setCanStudy(true);
    // Starting from the disabled colour keeps the first frame equal to the animator's start value.
    view.setColor(view.getDisableColor());

    ObjectAnimator colorAnimator = ObjectAnimator.ofInt(view,
        "color",
        view.getDisableColor(), view.getEnableColor());
    // ArgbEvaluator blends each colour channel; a plain int evaluator would step through unrelated
    // colours.
    colorAnimator.setEvaluator(new ArgbEvaluator());
    colorAnimator.setDuration(1400);

    ObjectAnimator lineColorAnimator = ObjectAnimator.ofInt(lastView,
        "lineColor",
        lastView.getDisableColor(), lastView.getEnableColor());
    lineColorAnimator.setEvaluator(new ArgbEvaluator());
    lineColorAnimator.setDuration(1400);

    // Growing for 600 ms and then shrinking for 800 ms takes 1400 ms, the same as both colour
    // animators.
    ObjectAnimator growAnimator = ObjectAnimator.ofFloat(view, "scale", 1f, 1.1f);
    growAnimator.setDuration(600);
    ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(view, "scale", 1.1f, 1f);
    shrinkAnimator.setDuration(800);
    AnimatorSet set = new AnimatorSet();
    set.playSequentially(growAnimator, shrinkAnimator);

    AnimatorSet allSet = new AnimatorSet();
    allSet.playTogether(colorAnimator, set, lineColorAnimator);
    // Because of the 300 ms delay, the whole unlock effect ends 1700 ms after start().
    allSet.setStartDelay(300);
    allSet.start();
  }

  /**
   * Undoes the state animateToUnitDetail set up: the overlay stops drawing, the bound circle is
   * shown again, and the header and footer slide back.
   */
  public void restoreMapViews() {
    detailShowing = false;
    animateUnitView.setShouldDrawAnimateUnit(false);
    View bindUnitview = animateUnitView.getBindUnitView();
    if (bindUnitview != null) {
      bindUnitview.setVisibility(View.VISIBLE);
    }
    unitLayout.setVisibility(View.VISIBLE);
    headerView.setTranslationY(0);
    footerView.setTranslationY(0);
  }

  /**
   * Copies the tapped circle's colour, radius and text into the overlay view and animates it from
   * the circle's place to the panel's top position, while the header and footer slide off screen.
   */
  private void animateToUnitDetail(UnitView view) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    animateUnitView.setUnitColor(view.getColor());
    animateUnitView.setRadius(view.getRadius());
    animateUnitView.setText(view.getText());

    int height = animateUnitView.getHeight();
    int width = animateUnitView.getWidth();
    // Example with height 1200 and dp_45 = 135 px: endRadius = 200, and endUnitY = (1200 - (120 +
    // 400 + 60 + 405)) / 2 = 107, because the sum is integer arithmetic before the float
    // assignment.
    int endRadius = height / 6;
    float endUnitX = width / 2 - endRadius;
    float endUnitY = (height - (height / 10 + height / 6 * 2 + height / 40 * 2 + getResources().getDimensionPixelSize(R.dimen.dp_45) * 3)) / 2;

    // X is taken in window coordinates, while Y is measured relative to the root view by summing
    // tops.
    float measureStartX = location[0];
    float measureStartY = measureTopInRoot(view);
    animateUnitView.setUnitX(measureStartX);
    animateUnitView.setUnitY(measureStartY);
    // The start values are stored as the bound position so that animateBackToMap can move the
    // circle back to exactly this place.
    animateUnitView.setBindUnitX(measureStartX);
    animateUnitView.setBindUnitY(measureStartY);
    animateUnitView.setBindUnitView(view);
    animateUnitView.setBindUnitRadius(view.getRadius());
    PropertyValuesHolder phRadius = PropertyValuesHolder.ofInt("radius", view.getRadius(), endRadius);
    PropertyValuesHolder phX = PropertyValuesHolder.ofFloat("unitX", animateUnitView.getUnitX(), endUnitX);
    PropertyValuesHolder phY = PropertyValuesHolder.ofFloat("unitY", animateUnitView.getUnitY(), endUnitY);
    ObjectAnimator moveUnitAnimator = ObjectAnimator.ofPropertyValuesHolder(animateUnitView, phRadius, phX, phY).setDuration(500);

    // The real circles are hidden so that only the overlay circle is seen moving.
    unitLayout.setVisibility(View.INVISIBLE);
    ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerView, "translationY", 0f, -headerView.getHeight());
    headerAnimator.setDuration(500);
    ObjectAnimator footerAnimator = ObjectAnimator.ofFloat(footerView, "translationY", 0f, footerView.getHeight());
    footerAnimator.setDuration(500);

    // Set before the animation starts, so finish() already treats the screen as showing details
    // during the move.
    detailShowing = true;

    AnimatorSet set = new AnimatorSet();
    set.addListener(new UnitMoveAnimatorListener(this, view));
    set.playTogether(headerAnimator, footerAnimator, moveUnitAnimator);
    set.start();

    EventTracker.getInstance().trackEventWithTwoPairs(activity, "click_enter_unit", "category", "map", "unit_id", view.getUnit().getResourceId());
  }

  /**
   * Runs the detail animation in reverse, from the overlay's current radius and position to the
   * bound values; UnitResetAnimatorListener is told when the animation ends.
   */
  public void animateBackToMap() {

    PropertyValuesHolder phRadius = PropertyValuesHolder.ofInt("radius", animateUnitView.getRadius(), animateUnitView.getBindUnitRadius());
    PropertyValuesHolder phX = PropertyValuesHolder.ofFloat("unitX", animateUnitView.getUnitX(), animateUnitView.getBindUnitX());
    PropertyValuesHolder phY = PropertyValuesHolder.ofFloat("unitY", animateUnitView.getUnitY(), animateUnitView.getBindUnitY());
    ObjectAnimator moveUnitAnimator = ObjectAnimator.ofPropertyValuesHolder(animateUnitView, phRadius, phX, phY).setDuration(500);

    // The map becomes visible at the start of the reverse move, not at its end.
    unitLayout.setVisibility(View.VISIBLE);
    ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerView, "translationY", -headerView.getHeight(), 0);
    headerAnimator.setDuration(500);
    ObjectAnimator footerAnimator = ObjectAnimator.ofFloat(footerView, "translationY", footerView.getHeight(), 0);
    footerAnimator.setDuration(500);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(headerAnimator, footerAnimator, moveUnitAnimator);
    set.addListener(new UnitResetAnimatorListener(this));
    set.start();
  }

  /**
   * Pairs units with circles by index; with 10 units and 16 circles, circles 10 to 15 get a null
   * unit, and units beyond the circle count are ignored.
   */
  private void bindUnits(List<Unit> units) {
    // The field, not a lookup: units may arrive after AccessDenier replaced the content view.
    int originCount = units.size();
    for (int j = 0; j < unitLayout.getChildCount(); j++) {
      UnitView view = (UnitView) unitLayout.getChildAt(j);
      if (j < originCount) {
        Unit unit = units.get(j);
        // Each unit takes its colour from the enabled colour of the circle it is bound to.
        unit.setColor(view.getEnableColor());
        view.setUnit(unit);
      } else {
        view.setUnit(null);
      }
    }
  }

  /**
   * Unlocks circles 0 to first inclusive and locks the rest; with first = 0, only the first circle
   * can be studied.
   */
  private void applyProgress(IntPair pair) {
    UnitLayout unitLayout = (UnitLayout) findViewById(R.id.unit_layout);
    for (int j = 0; j < unitLayout.getChildCount(); j++) {
      UnitView view = (UnitView) unitLayout.getChildAt(j);
      if (j <= pair.getFirst()) {
        view.setCanStudy(true);
      } else {
        view.setCanStudy(false);
      }
    }
  }

  /**
   * The callback, error action and completion action receive this activity or none, so the results
   * flow back through the static helpers below.
   */
  private void loadUnitData() {
    addRequest(new UnitLoader(ApiUrls.unitsUrl(), new UnitListCallback(this),
        new UnitLoadErrorAction(this),
        new UnitLoadCompleteAction()
    ));
  }

  /**
   * Pages hold four units for indices 0 to 11, then indices 12 to 14 share page 3 and anything
   * above goes to page 4; for example, 7 gives page 1 and 13 gives page 3.
   */
  private void showPageForIndex(int index) {
    int page;
    if (index < 12) {
      page = index / 4;
    } else if (index >= 12 && index <= 14) {
      page = 3;
    } else {
      page = 4;
    }
    unitRootLayout.scrollToPage(page);
  }

  /**
   * Adds up getTop along the parent chain until the parent is R.id.root; the view must sit inside
   * that root for the recursion to stop.
   */
  private int measureTopInRoot(View v) {
    if (v.getParent() == findViewById(R.id.root)) {
      return v.getTop();
    }
    return v.getTop() + measureTopInRoot((View) v.getParent());
  }

  /**
   * Opens the given launcher component in a new task; if it is not installed, opens its store
   * listing through a market URI, and any other failure is only printed.
   */
  private void launchEngzoAppSafely() {
    try {
      Intent i = new Intent(Intent.ACTION_MAIN);
      i.addCategory(Intent.CATEGORY_LAUNCHER);
      i.setComponent(new ComponentName("com.liulishuo.engzo", "com.liulishuo.engzo.activity.MainActivity"));
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(i);
    } catch (android.content.ActivityNotFoundException ex) {
      try {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.liulishuo.engzo"));
        startActivity(i);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds an email whose body is the placeholder text plus the user login and app and device
   * details; the message/rfc822 type narrows the chooser to mail apps.
   */
  private void sendFeedbackEmail() {
    Intent i = new Intent(Intent.ACTION_SEND);
    i.setType("message/rfc822");
    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.unitMapActivity_feedback_title));
    String content = getString(R.string.unitMapActivity_feedback_holder);
    try {
      // If reading the user or package info throws, the body keeps whatever had been appended up
      // to that point and is still sent.
      String username = UserPreferences.getInstance().getUser().getLogin();
      content = content + getString(R.string.unitMapActivity_feedback_user) + username + "\n";
      PackageManager manager = getPackageManager();
      PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
      content = content + "versionName : " + info.versionName + "\n";
      content = content + "versionCode : " + String.valueOf(info.versionCode) + "\n";
      content = content + "model : " + android.os.Build.MODEL + "\n";
      content = content + "sdkVersion : " + String.valueOf(android.os.Build.VERSION.SDK_INT) + "\n";
      content = content + "fingerprint : " + android.os.Build.FINGERPRINT + "\n";

    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    i.putExtra(Intent.EXTRA_TEXT, content);
    try {
      startActivity(Intent.createChooser(i, getString(R.string.unitMapActivity_feedback_chooser)));
    } catch (android.content.ActivityNotFoundException ex) {
      // Shown when no app can handle the chooser intent.
      showToast("There are no email clients installed.");
    }
  }


  @Override
  public void onFirstCreated() {
    // The start runnable is posted 100 ms later on the main-thread handler rather than run inside
    // onFirstCreated.
    mHandler.postDelayed(new UnitMapStartRunnable(this), 100);
  }

  /**
   * Denies access when the server's minimum version exceeds the supported maximum; otherwise it
   * marks loading and runs UnitsFetcher on the IO scheduler, with the result going to
   * UnitMapBooleanCallback.
   */
  private void checkPermissionAndLoad() {
    if (UserPreferences.getInstance().getMinVersion() > UserLimits.getMaxVersion()) {
      AccessDenier.deny(this);
    } else {
      LoadingStateHolder.setLoading(activity, true);
      addSubscription(LifecycleTransformers.bindToActivity(activity, TaskSource.create(new UnitsFetcher(this)).schedule(SchedulerProvider.getIoThread())).subscribe(new UnitMapBooleanCallback(this)));
    }
  }

  /**
   * Computes a result code off the main thread and hands it to workerHandler as the message's what
   * value.
   */
  public class WorkerThread extends Thread {

    @Override
    public void run() {
      Message msg = new Message();
      msg.what = ResultCalculator.calculate(activity);
      workerHandler.sendMessage(msg);
    }
  }

  /**
   * The activity itself, for the listeners and tasks that hold it under one of these names.
   */
  public static BaseActivity getMainActivity(UnitMapActivity a) {
    return a.activity;
  }

  /**
   * Returns the same activity reference as getMainActivity; the different names differ only in who
   * calls them.
   */
  public static BaseActivity getOwnerActivity(UnitMapActivity a) {
    return a.activity;
  }

  public static BaseActivity getCallerActivity(UnitMapActivity a) {
    return a.activity;
  }

  public static BaseActivity getHostActivity(UnitMapActivity a) {
    return a.activity;
  }

  public static BaseActivity getLaunchActivity(UnitMapActivity a) {
    return a.activity;
  }

  public static BaseActivity getRootActivity(UnitMapActivity a) {
    return a.activity;
  }

  /**
   * Entry point for circle click listeners to start the detail animation.
   */
  public static void onUnitClicked(UnitMapActivity a, UnitView view) {
    a.animateToUnitDetail(view);
  }

  /**
   * An unlocked circle without a unit means the unit list has not arrived yet, so it is loaded
   * again.
   */
  public static void onEmptyUnitClicked(UnitMapActivity a) {
    a.loadUnitData();
  }

  /**
   * Lets the unit list observer and callbacks bind a fetched list to the circles.
   */
  public static void setUnits(UnitMapActivity a, List<Unit> units) {
    a.bindUnits(units);
  }

  public static void callLoadUnitData(UnitMapActivity a) {
    a.loadUnitData();
  }

  public static UnitLayout getUnitLayout(UnitMapActivity a) {
    return a.unitLayout;
  }

  public static void sendFeedback(UnitMapActivity a) {
    a.sendFeedbackEmail();
  }

  public static void checkAccess(UnitMapActivity a) {
    a.checkPermissionAndLoad();
  }

  public static AnimateUnitView getAnimateUnitView(UnitMapActivity a) {
    return a.animateUnitView;
  }

  public static UnitDetailPanel getUnitDetailPanel(UnitMapActivity a) {
    return a.unitDetailPanel;
  }

  /**
   * Changes the flag without any animation, so callers must keep it in step with the panel's
   * visibility themselves.
   */
  public static void setDetailShowing(UnitMapActivity a, boolean showing) {
    a.detailShowing = showing;
  }

  public static void launchMainApp(UnitMapActivity a) {
    a.launchEngzoAppSafely();
  }

  /**
   * Created during construction on the main thread, so posted runnables run on that thread's
   * looper.
   */
  private Handler mHandler = new Handler();
  /**
   * Receives the message sent by WorkerThread.
   */
  Handler workerHandler = new WorkerHandlerCallback(this);
}
