/*
 * Maps progress t to (t-1)^5+1, fast at first and slow at the end, so 0 gives 0 and 1 gives 1.
 */
package app.core;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    
  @Override
  public float getInterpolation(float t) {
    t -= 1.0f;
    return t * t * t * t * t + 1;
  }
}
