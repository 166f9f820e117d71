/*
 * Acts only when an animator ends on the unit detail panel: it clears the panel's animating flag,
 * hides the root view while keeping its layout space, and asks the activity to animate back to the
 * map.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

class HideOnAnimationEndListener implements Animator.AnimatorListener {

    final UnitDetailPanel unitHolder;

    HideOnAnimationEndListener(UnitDetailPanel unitHolder) {
        this.unitHolder = unitHolder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        unitHolder.animating = false;
        unitHolder.root.setVisibility(View.INVISIBLE);
        unitHolder.activity.animateBackToMap();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
