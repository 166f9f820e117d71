/*
 * Click handler that finishes the InfoActivity it was built with, whichever view it is attached
 * to.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.InfoActivity;

public class InfoBackListener implements View.OnClickListener {
    final InfoActivity activity;

    public InfoBackListener(InfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
