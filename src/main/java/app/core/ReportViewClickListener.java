/*
 * Click handler for one report row in QuizResultActivity. It chooses what to do from the play
 * status of the row recorded as playing, then records this row as the playing one.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.QuizResultActivity;
import com.liulishuo.chipstone.widget.ReportView;

public class ReportViewClickListener implements View.OnClickListener {
    final QuizResultActivity activity;
    final int index;

    public ReportViewClickListener(QuizResultActivity activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // If the row recorded as playing has stopped, this row's sentence starts playing.
        if(QuizResultActivity.getReportViews(this.activity)[QuizResultActivity.getPlayingIndex(this.activity)]
                .getStatus() == ReportView.PlayStatus.STOP) {
            QuizResultActivity.playSentence(this.activity, this.index);
        }
        else if(this.index == QuizResultActivity.getPlayingIndex(this.activity)) {
            QuizResultActivity.getReportViews(this.activity)[this.index].togglePlayback();
        }
        else {
            QuizResultActivity.getReportViews(this.activity)[this.index].stop();
        }

        // Every tap, whichever branch ran, makes this row the recorded playing index.
        QuizResultActivity.setPlayingIndex(this.activity, this.index);
    }
}
