/*
 * Wraps one MediaPlayer for an Activity, keeping its state in a PlayStatus field that each public
 * method checks before calling the player, and reporting state changes and progress to one
 * ProgressListener. setData resets and synchronously prepares the player from a file path or an
 * "assets:" path; start, pause and stop then move between states, and release ends player and
 * executor. While started, a single-thread scheduled executor polls the position every 25 ms and
 * posts a ProgressRunnable with the percentage to the UI thread; onProgress forwards values to the
 * listener only while status is Started.
 */
package com.liulishuo.chipstone.utilities;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import core.MediaRejectHandler;
import core.MediaThreadFactory;
import core.ProgressRunnable;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MediaController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	public enum PlayStatus {
		Initialized, Idle, Prepared, Started, Stopped, Paused, End, Error, PlaybackCompleted
	}

	public interface ProgressListener {
		public void onProgress(int progress);

		public void onStatusChanged(PlayStatus status);
	}

	private String url;
	private MediaPlayer player;
	private Activity mActivity;
	protected ProgressTask progressTask;
	/**
	 * Handle of the current polling task; startProgressTimer schedules a new one only when this is
	 * null, cancelled or done, so repeated starts don't stack pollers.
	 */
	protected ScheduledFuture progressFuture;
	private ScheduledThreadPoolExecutor executor;
	private PlayStatus status;
	private ProgressListener listener;

	public MediaController(Activity activity) {
		this.executor = new ScheduledThreadPoolExecutor(1, new MediaThreadFactory(this),
				new MediaRejectHandler(this));
		this.mActivity = activity;
		this.player = createPlayer();
		this.status = PlayStatus.Idle;
	}

	public String getUrl() {
		return url;
	}

	public boolean isPlaying() {
		return this.status == PlayStatus.Started;
	}

	public PlayStatus getStatus() {
		return status;
	}

	/**
	 * Always resets first, dropping any earlier source. An empty url or a failed open or prepare
	 * leaves status Error, and start then does nothing until a later setData succeeds. Example:
	 * "assets:sounds/a.mp3" opens the asset sounds/a.mp3.
	 */
	public void setData(String url) {
		this.url = url;
		this.player.reset();
		setStatus(PlayStatus.Idle);
		if (!TextUtils.isEmpty(this.url) && status == PlayStatus.Idle) {
			try {
				if (url.startsWith("assets:")) {
					String assetsUrl = this.url.substring("assets:".length());
					AssetFileDescriptor assetFileDescription = mActivity.getResources().getAssets()
							.openFd(assetsUrl);
					try {
						player.setDataSource(assetFileDescription.getFileDescriptor(),
								assetFileDescription.getStartOffset(),
								assetFileDescription.getLength());
					} finally {
						// Closing right after setDataSource is allowed; the player keeps what it
						// needs from the descriptor.
						assetFileDescription.close();
					}
				} else {
					FileInputStream fis = new FileInputStream(this.url);
					try {
						player.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
				}
				player.prepare();
				setStatus(PlayStatus.Prepared);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlayStatus.Error);
			} catch (IllegalStateException e) {
				setStatus(PlayStatus.Error);
			}
		} else {
			setStatus(PlayStatus.Error);
		}
	}

	public void start() {
		// Paused resumes from the current position; Stopped and PlaybackCompleted are not
		// accepted, so replaying after those needs setData first.
		if (status == PlayStatus.Prepared || status == PlayStatus.Paused) {
			this.player.start();
			startProgressTimer();
			setStatus(PlayStatus.Started);
		}
	}

	public void pause() {
		if (status == PlayStatus.Started) {
			this.player.pause();
			stopProgressTimer();
			setStatus(PlayStatus.Paused);
		}
	}

	public void stop() {
		if (status == PlayStatus.Paused || status == PlayStatus.Prepared
				|| status == PlayStatus.Started) {
			this.player.stop();
			stopProgressTimer();
			setStatus(PlayStatus.Stopped);
		}
	}

	/**
	 * The executor is shut down before the player is released, so no poll reads a released player.
	 */
	public void release() {
		stopProgressTimer();
		executor.shutdownNow();
		this.player.release();
		setStatus(PlayStatus.End);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setStatus(PlayStatus.PlaybackCompleted);
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		setStatus(PlayStatus.Error);
		return true;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * Status is stored before the listener runs, and listener exceptions are caught so they cannot
	 * interrupt a state change.
	 */
	private void setStatus(PlayStatus status) {
		this.status = status;
		if (this.listener != null) {
			try {
				this.listener.onStatusChanged(status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private MediaPlayer createPlayer() {
		MediaPlayer mplayer = new MediaPlayer();
		mplayer.setOnCompletionListener(this);
		mplayer.setOnErrorListener(this);
		return mplayer;
	}

	private void startProgressTimer() {
		if ((progressFuture != null && progressFuture.isCancelled())
				|| (progressFuture != null && progressFuture.isDone()) || progressFuture == null) {
			this.progressTask = new ProgressTask();
			this.progressFuture = executor.scheduleWithFixedDelay(this.progressTask, 0L, 25L,
					TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * cancel(true) interrupts a running poll; the future is kept so startProgressTimer sees it as
	 * cancelled and schedules a new one.
	 */
	private void stopProgressTimer() {
		if (progressFuture != null) {
			this.progressFuture.cancel(true);
		}
	}

	public class ProgressTask implements Runnable {

		public MediaController getController() {
			return MediaController.this;
		}

		@Override
		public void run() {
			// Runs on the executor thread; the duration check avoids dividing by zero. Example:
			// position 1500 of a 6000 ms clip gives 25.
			if (player != null && player.isPlaying() && player.getDuration() > 0) {
				int progress = player.getCurrentPosition() * 100 / player.getDuration();
				mActivity.runOnUiThread(new ProgressRunnable(this, progress));
			}
		}
	}

	/**
	 * The UI-thread post can run after a pause or stop, so updates that arrive when status is no
	 * longer Started are dropped.
	 */
	public void onProgress(int progress) {
		if (this.listener != null && isPlaying()) {
			this.listener.onProgress(progress);
		}
	}
}
