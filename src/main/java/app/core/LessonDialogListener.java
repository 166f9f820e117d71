/*
 * Dialog click handler that passes its LessonActivity to LessonActivity.callSuperOnBackPressed,
 * whichever button was pressed.
 */
package app.core;

import android.content.DialogInterface;

import com.liulishuo.chipstone.acitvity.LessonActivity;

public class LessonDialogListener implements DialogInterface.OnClickListener {


	final LessonActivity activity;

	public LessonDialogListener(LessonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LessonActivity.callSuperOnBackPressed(activity);
	}


}
