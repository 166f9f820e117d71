/*
 * Drives QuizResultActivity through its static helpers when a ReportView finishes playing a
 * sentence. If the finished index differs from the activity's playing index, that playing index is
 * played. Otherwise, in play-all mode, the index advances and the next sentence plays. After the
 * last sentence, play-all mode is turned off and the play-all view is deselected.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.QuizResultActivity;
import com.liulishuo.chipstone.widget.ReportView;

public class QuizResultListener implements ReportView.ReportListener {

    final QuizResultActivity activity;

    public QuizResultListener(QuizResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart(int index) {

    }

    @Override
    public void onFinish(int index) {
        if (QuizResultActivity.getPlayingIndex(activity) != index)
            QuizResultActivity.playSentence(activity,
                    QuizResultActivity.getPlayingIndex(activity));
        else {
            if (QuizResultActivity.isPlayingAll(activity)) {
                // Example: with 5 sentences, finishing index 4 meets 4 >= 4 and ends play-all.
                if (QuizResultActivity.getPlayingIndex(activity)
                        >= QuizResultActivity.getQuiz(activity).getSentences().size() - 1) {
                    QuizResultActivity.setPlayingAll(activity, false);
                    QuizResultActivity.getPlayAllView(activity).setSelected(false);
                } else {
                    QuizResultActivity.incrementPlayingIndex(activity);
                    QuizResultActivity.playSentence(activity,
                            QuizResultActivity.getPlayingIndex(activity));
                }
            }
        }

    }

    @Override
    public void onProgress(int progress) {

    }
}
