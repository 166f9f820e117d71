/*
 * The which argument is not read, so any button this listener is attached to closes the preview.
 */
package core;

import android.content.DialogInterface;

import com.liulishuo.chipstone.acitvity.QuizPreviewActivity;

/**
 * The confirm button of the quiz preview's leave dialog: closes the preview.
 */
public class FinishConfirmListener implements DialogInterface.OnClickListener {
    final QuizPreviewActivity activity;

    public FinishConfirmListener(QuizPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QuizPreviewActivity.finishWithoutConfirm(activity);
    }
}
