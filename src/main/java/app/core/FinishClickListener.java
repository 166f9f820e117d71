/*
 * Click handler that closes the quiz preview activity it was built with, whichever view was
 * clicked.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizPreviewActivity;

public class FinishClickListener implements View.OnClickListener {
  final QuizPreviewActivity activity;
  public FinishClickListener (QuizPreviewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick (View v) {
    activity.finish();
  }

}
