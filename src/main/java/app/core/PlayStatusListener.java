/*
 * Mirrors media playback into the owning fragment's player view, passing every status change and
 * progress value to that view.
 */
package app.core;

import com.liulishuo.chipstone.utilities.MediaController;

class PlayStatusListener implements MediaController.ProgressListener {
    final LessonRecordFragment owner;

    PlayStatusListener(LessonRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(MediaController.PlayStatus status) {
        this.owner.playerView.setStatus(status);
        // The view is updated before this check, so on completion the view already shows the final
        // status when the fragment's handler runs.
        if (status == MediaController.PlayStatus.PlaybackCompleted) {
            this.owner.onPlaybackCompleted();
        }
    }

    @Override
    public void onProgress(int progress) {
        this.owner.playerView.setProgress(progress);
    }
}
