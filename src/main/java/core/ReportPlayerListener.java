/*
 * Passes one player's events to one report row. Completion and error both end the row through
 * ReportView.invokeFinish. The two numeric callbacks write straight into the row's progress bar.
 */
package core;

import com.liulishuo.chipstone.widget.ReportView;

import app.core.Player;

/**
 * Follows the playback of one report row: the duration estimate sizes the row's progress bar,
 * progress ticks fill it, and the end (or an error) stops the row and tells its listener.
 */
public class ReportPlayerListener implements Player.Listener {
    final ReportView view;

    public ReportPlayerListener(ReportView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        ReportView.invokeFinish(view);
    }

    @Override
    public void onProgress(int progressPercent) {
        // The value passed here becomes the bar's maximum, not its position; onBufferingUpdate
        // supplies the position.
        ReportView.getProgressBar(view).setMax(progressPercent);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        ReportView.getProgressBar(view).setProgress(percent);
    }

    @Override
    public void onError(Exception cause) {
        ReportView.invokeFinish(view);
    }
}
