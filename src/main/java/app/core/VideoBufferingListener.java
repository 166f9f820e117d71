/*
 * Forwards each buffering percentage the media player reports to the given VideoView through
 * VideoView's static setBufferPercentage.
 */
package app.core;

import android.media.MediaPlayer;

import com.liulishuo.chipstone.widget.VideoView;

public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

  final VideoView videoView;

  public VideoBufferingListener(VideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
    VideoView.setBufferPercentage(videoView, percent);
  }
}
