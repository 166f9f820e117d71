/*
 * Mirrors player state in the owning fragment's volume icon. On Started, it starts the animated
 * drawable and shows the animated image over the static one, and on Stopped or PlaybackCompleted
 * it swaps them back. Progress updates and any other status leave the views untouched.
 */
package app.core;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.liulishuo.chipstone.utilities.MediaController;

class PlaybackStateListener implements MediaController.ProgressListener {
    final LessonListenFragment owner;

    PlaybackStateListener(LessonListenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStatusChanged(MediaController.PlayStatus playStatus) {
        switch (playStatus) {
            case Started:
                ((AnimationDrawable) owner.gifVolumeImage.getDrawable()).start();
                owner.gifVolumeImage.setVisibility(View.VISIBLE);
                owner.volumeImage.setVisibility(View.INVISIBLE);
                return;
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
