/*
 * Binds an Observable to an Activity's lifecycle. It moves delivery onto the main-thread
 * scheduler, then lifts the stream through a LifecycleSubscriber that uses the activity validator.
 * A static check records whether the support Fragment class is on the classpath.
 */
package app.core;

import android.app.Activity;
import android.app.Fragment;

public final class LifecycleTransformers {
  private static final boolean hasSupportFragments;

  static {
    // Class.forName throws ClassNotFoundException when the support library is absent, which leaves
    // the flag false.
    boolean hasFragments = false;
    try {
      Class.forName("android.support.v4.app.Fragment");
      hasFragments = true;
    } catch (ClassNotFoundException ignored) {
      // Support Fragments not found
    }
    hasSupportFragments = hasFragments;
  }

  private static final Validator<Activity, Boolean> activityValidator =
      new ActivityValidator();
  private static final Validator<Fragment, Boolean> fragmentValidator =
      new FragmentValidator();
  private static final Validator<android.support.v4.app.Fragment, Boolean> supportFragmentValidator =
      new SupportFragmentValidator();

  public static <T> Observable<T> bindToActivity(final Activity activity, final Observable<T> source) {
    Schedulers.ensureInitialized();
    return source.observeOn(HandlerSchedulers.mainScheduler()).lift(new LifecycleSubscriber(activity, activityValidator));
  }
}
