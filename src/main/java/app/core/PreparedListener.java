/*
 * Reads and writes the VideoView's state only through its static accessors. The order of the steps
 * below is therefore the order in which the view sees the changes.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.liulishuo.chipstone.widget.VideoView;

/**
 * The VideoView's own prepared listener: marks the view prepared, tells the user's listener,
 * enables the controller, takes the video size, and starts a requested playback once the surface
 * has that size (otherwise VideoSurfaceCallback starts it when the surface changes).
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoView videoView;

    public PreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoView.setPrepared(videoView, true);
        if (VideoView.getPreparedListener(videoView) != null) {
            VideoView.getPreparedListener(videoView).onPrepared(mp);
        }
        MediaController controller = VideoView.getMediaController(videoView);
        if (controller != null) {
            controller.setEnabled(true);
        }
        int width = VideoView.setVideoWidth(videoView, mp.getVideoWidth());
        int height = VideoView.setVideoHeight(videoView, mp.getVideoHeight());
        // A zero width or height, as MediaPlayer reports for media without video, skips the fixed
        // size and the surface check and goes straight to seeking and starting.
        if (width != 0 && height != 0) {
            videoView.getHolder().setFixedSize(width, height);
            // If the surface is not yet at the video size, the method returns here, leaving the
            // seek and the start until the surface reports the new size.
            if (VideoView.getSurfaceWidth(videoView) != width || VideoView.getSurfaceHeight(videoView) != height) {
                return;
            }
        }
        // A pending seek position of 0 means there is none; any other value is applied before the
        // start.
        if (VideoView.getSeekWhenPrepared(videoView) != 0) {
            videoView.seekTo(VideoView.getSeekWhenPrepared(videoView));
        }
        if (VideoView.isStartWhenReady(videoView)) {
            videoView.start();
            if (controller != null) {
                controller.show();
            }
        }
    }
}
