/*
 * The VideoView installs this on its MediaPlayer. The controller and the user's listener are both
 * optional and each is null-checked, so a video with neither still completes without error.
 */
package app.core;

import android.media.MediaPlayer;

import com.liulishuo.chipstone.widget.VideoView;

/**
 * The VideoView's own completion listener: hides the controller and tells the user's listener.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoView videoView;

    public CompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (VideoView.getMediaController(videoView) != null) {
            VideoView.getMediaController(videoView).hide();
        }
        if (VideoView.getCompletionListener(videoView) != null) {
            VideoView.getCompletionListener(videoView).onCompletion(mp);
        }
    }
}
