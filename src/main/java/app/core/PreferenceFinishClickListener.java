/*
 * A click handler that holds the preference activity; calling finish ends that activity and drops
 * it from the back stack.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.AppPreferenceActivity;

/**
 * Closes the preference screen on any click.
 */
public class PreferenceFinishClickListener implements View.OnClickListener {
	final AppPreferenceActivity activity;

	public PreferenceFinishClickListener(AppPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
