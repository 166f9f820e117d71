/*
 * Drives the start and end of a unit's move animation: the real unit view is hidden while the
 * activity's animated copy is drawn, then the detail panel opens for that unit.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.liulishuo.chipstone.widget.UnitView;

public class UnitMoveAnimatorListener implements Animator.AnimatorListener {

    final UnitMapActivity activity;
    final UnitView unitView;

    public UnitMoveAnimatorListener(UnitMapActivity activity, UnitView unitView) {
        this.activity = activity;
        this.unitView = unitView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.unitView.setVisibility(View.INVISIBLE);
        UnitMapActivity.getAnimateUnitView(this.activity).setShouldDrawAnimateUnit(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        UnitMapActivity.getUnitDetailPanel(this.activity).showAnimated(this.unitView.getUnit());
    }

    /**
     * Left empty; Android still calls onAnimationEnd after a cancel, so the panel opens then as
     * well.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
