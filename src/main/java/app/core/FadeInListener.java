/*
 * Only the end of the animation matters here; the start, cancel and repeat callbacks do nothing.
 */
package app.core;

import android.animation.Animator;

/**
 * After the fade-in of the detail panel, clears the animating flag so the panel can be hidden.
 */
class FadeInListener implements Animator.AnimatorListener {
    final UnitDetailPanel unitHolder;

    FadeInListener(UnitDetailPanel unitHolder) {
        this.unitHolder = unitHolder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled fade also
        // clears the flag.
        unitHolder.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
