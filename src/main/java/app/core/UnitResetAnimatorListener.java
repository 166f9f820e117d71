/*
 * Undoes the move animation's view state when the reverse animation ends: stops drawing the
 * animated copy, shows the bound unit view again and marks the detail panel as closed.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;

public class UnitResetAnimatorListener implements Animator.AnimatorListener {

    final UnitMapActivity activity;

    public UnitResetAnimatorListener(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        UnitMapActivity.getAnimateUnitView(this.activity).setShouldDrawAnimateUnit(false);
        View btnUnit = UnitMapActivity.getAnimateUnitView(this.activity).getBindUnitView();
        // The animated view may have no bound unit view, in which case only the flags are reset.
        if (btnUnit != null) {
            btnUnit.setVisibility(View.VISIBLE);
        }
        UnitMapActivity.setDetailShowing(this.activity, false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
