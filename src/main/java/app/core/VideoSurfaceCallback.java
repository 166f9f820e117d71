/*
 * Surface callback that drives a VideoView through its static accessors. Creating the surface
 * stores the holder and opens the video. Each size change records the new width and height. If the
 * player is prepared and the surface matches the video size, it seeks to any pending position,
 * starts playback and shows the controller. Destroying the surface clears the holder, hides the
 * controller, then resets, releases and clears the player.
 */
package app.core;

import android.view.SurfaceHolder;

import com.liulishuo.chipstone.widget.VideoView;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {

	final VideoView videoView;

	public VideoSurfaceCallback(VideoView videoView){
		this.videoView = videoView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			VideoView.setSurfaceWidth(videoView, w);
			VideoView.setSurfaceHeight(videoView, h);
			// start playback once the surface matches the video size
			if (VideoView.isPrepared(videoView) && VideoView.getVideoWidth(videoView)  == w
					&& VideoView.getVideoHeight(videoView) == h) {
				// A pending seek position of 0 means none, so seeking is skipped.
				if (VideoView.getSeekWhenPrepared(videoView) != 0) {
					VideoView.getMediaPlayer(videoView).seekTo(VideoView.getSeekWhenPrepared(videoView));
				}
				VideoView.getMediaPlayer(videoView).start();
				if (VideoView.getMediaController(videoView) != null) {
					VideoView.getMediaController(videoView).show();
				}
			}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		VideoView.setSurfaceHolder(videoView, holder);
		VideoView.openVideo(videoView);
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder surfaceholder) {
			VideoView.setSurfaceHolder(videoView, null);
			if (VideoView.getMediaController(videoView) != null) VideoView.getMediaController(videoView).hide();

			// The player may be null here, so reset and release run only when it exists.
			if (VideoView.getMediaPlayer(videoView) != null) {
				VideoView.getMediaPlayer(videoView).reset();

				VideoView.getMediaPlayer(videoView).release();

				VideoView.setMediaPlayer(videoView, null);
			}

		}

}
