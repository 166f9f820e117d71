/*
 * A media controller listener whose status changes swap two image views of the owner fragment.
 * Progress updates are ignored.
 */
package app.core;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.liulishuo.chipstone.utilities.MediaController;

/**
 * Shows the animated volume icon of an audio narration while it plays, and the still icon
 * otherwise.
 */
class PlaybackListener implements MediaController.ProgressListener {
    final VoiceIntroFragment owner;

    PlaybackListener(VoiceIntroFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStatusChanged(MediaController.PlayStatus status) {
        switch (status) {
            // The drawable is cast to AnimationDrawable, so the image must hold one. Its animation
            // starts before the view becomes visible.
            case Started:
                ((AnimationDrawable) owner.gifVolumeImage.getDrawable()).start();
                owner.gifVolumeImage.setVisibility(View.VISIBLE);
                owner.volumeImage.setVisibility(View.INVISIBLE);
                return;
            // Stopped and PlaybackCompleted share one branch. INVISIBLE rather than GONE keeps the
            // space of both images, so the layout does not shift.
            case Stopped:
            case PlaybackCompleted:
                owner.gifVolumeImage.setVisibility(View.INVISIBLE);
                owner.volumeImage.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
