/*
 * Plays a video from a URI or a file descriptor onto its own surface and exposes the player to a
 * MediaController. Each source setter stores the source and calls openVideo, which builds a new
 * MediaPlayer only once both a source and a surface holder exist, then prepares it asynchronously.
 * Player and surface events go to listener objects built with this view. The public static
 * accessors let those objects read and write its private fields, such as the holder, sizes,
 * prepared flag and buffer percentage. Until prepared is true, start and seekTo only record their
 * request in startWhenReady and seekWhenPrepared.
 */
package com.liulishuo.chipstone.widget;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.FileDescriptor;
import java.io.IOException;

import app.core.CompletionListener;
import app.core.PreparedListener;
import app.core.VideoBufferingListener;
import app.core.VideoErrorListener;
import app.core.VideoSurfaceCallback;

/**
 * <p/>
 * 说明： 视图
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {

    /**
     * Source to open; each setter sets one of mUri and fileDescriptor and clears the other, and
     * openVideo prefers mUri.
     */
    private Uri mUri;

    private Context mContext;

    private FileDescriptor fileDescriptor;

    private MediaPlayer mediaPlayer = null;

    private MediaController mediaController;

    private MediaPlayer.OnCompletionListener completionListener;

    private MediaPlayer.OnPreparedListener preparedListener;

    private MediaPlayer.OnErrorListener errorListener;

    private int videoWidth;

    private int videoHeight;

    private int seekWhenPrepared;  // recording the seek position while preparing

    /**
     * Reset to false for each new player in openVideo and set through the setPrepared accessor;
     * the playback calls check it before touching the player.
     */
    private boolean prepared;

    private boolean startWhenReady; // start playback once prepared

    private int surfaceWidth;

    private int surfaceHeight;

    private int bufferPercentage; // 缓冲百分比

    private SurfaceHolder surfaceHolder = null;

    /**
     * These internal listeners receive this view and reach its state through the static accessors;
     * listeners set by callers are stored separately.
     */
    MediaPlayer.OnPreparedListener internalPreparedListener = new PreparedListener(this);

    private MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(this);

    private MediaPlayer.OnErrorListener internalErrorListener = new VideoErrorListener(this);

    private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new VideoBufferingListener(this);

    /**
     * Registered on the holder in initVideoView.
     */
    SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);

    // Accessors used by the player and surface callbacks
    public static int getVideoWidth(VideoView view) {
        return view.videoWidth;
    }

    /**
     * Each setter returns the value it stores, so a caller can assign and use it in one
     * expression.
     */
    public static int setVideoWidth(VideoView view, int width) {
        view.videoWidth = width;
        return width;
    }

    public static Context getVideoContext(VideoView view) {
        return view.mContext;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(VideoView view) {
        return view.completionListener;
    }

    public static MediaPlayer.OnErrorListener getErrorListener(VideoView view) {
        return view.errorListener;
    }

    public static MediaPlayer.OnPreparedListener getPreparedListener(VideoView view) {
        return view.preparedListener;
    }

    public static MediaPlayer getMediaPlayer(VideoView view) {
        return view.mediaPlayer;
    }

    public static MediaPlayer setMediaPlayer(VideoView view, MediaPlayer player) {
        view.mediaPlayer = player;
        return player;
    }

    public static SurfaceHolder setSurfaceHolder(VideoView view, SurfaceHolder holder) {
        view.surfaceHolder = holder;
        return holder;
    }

    public static MediaController getMediaController(VideoView view) {
        return view.mediaController;
    }

    /**
     * Exposes openVideo, which does nothing until both a source and a holder are set.
     */
    public static void openVideo(VideoView view) {
        view.openVideo();
    }

    public static boolean isStartWhenReady(VideoView view) {
        return view.startWhenReady;
    }

    public static boolean setPrepared(VideoView view, boolean value) {
        view.prepared = value;
        return value;
    }

    public static int getVideoHeight(VideoView view) {
        return view.videoHeight;
    }

    public static int setVideoHeight(VideoView view, int height) {
        view.videoHeight = height;
        return height;
    }

    public static boolean isPrepared(VideoView view) {
        return view.prepared;
    }

    public static int getSurfaceWidth(VideoView view) {
        return view.surfaceWidth;
    }

    public static int setBufferPercentage(VideoView view, int percent) {
        view.bufferPercentage = percent;
        return percent;
    }

    public static int getSurfaceHeight(VideoView view) {
        return view.surfaceHeight;
    }

    public static int setSurfaceWidth(VideoView view, int width) {
        view.surfaceWidth = width;
        return width;
    }

    public static int getSeekWhenPrepared(VideoView view) {
        return view.seekWhenPrepared;
    }

    public static int setSurfaceHeight(VideoView view, int height) {
        view.surfaceHeight = height;
        return height;
    }

    public VideoView(Context context) {
        super(context);
        mContext = context;
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which already sets the context and runs
        // initVideoView.
        this(context, attrs, 0);
        mContext = context;
        initVideoView();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initVideoView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a known video size, both sides come straight from the measure specs.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares aspect ratios without division, then shrinks one side so
            // the video keeps its ratio. For example, a 1920×1080 video in 1080×1080 has 1920×1080
            // > 1080×1080, so height becomes 1080×1080/1920 = 607.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        // Declares a push-buffer surface; newer platform versions set this automatically and
        // ignore the call.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Focus is requested so that onKeyDown receives key events.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    // 播放Video设置
    public void setVideoURI(Uri uri) {
        mUri = uri;
        // Clearing the descriptor makes the URI the only source, and any pending start or seek
        // from the previous video is dropped.
        fileDescriptor = null;
        startWhenReady = false;
        seekWhenPrepared = 0;
        // Opens at once if the surface already exists; otherwise the source waits until a holder
        // is set.
        openVideo();
        requestLayout();
        invalidate();
    }

    // 播放Video设置
    public void setVideoFD(FileDescriptor fd) {
        // Also clears the URI, because openVideo would prefer a non-null mUri.
        fileDescriptor = fd;
        mUri = null;
        startWhenReady = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    // 停止视频，释放资源
    public void stopPlayback() {
        // After release the player is null, so later start or seekTo calls only record pending
        // requests.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // 使用MediaPlayer播放Video
    private void openVideo() {
        // Without a source or a surface nothing can play, so the call is a no-op.
        if (mUri == null && fileDescriptor == null || surfaceHolder == null) {
            return;
        }
        {
            // 发送广播，暂停后台音乐播放
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            mContext.sendBroadcast(i);
        }
        // The previous player is reset and released, so only one player holds the surface.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            // The new player is not ready until the asynchronous prepare completes.
            prepared = false;
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            bufferPercentage = 0;
            if (mUri != null) {
                mediaPlayer.setDataSource(mContext, mUri);
            } else {
                mediaPlayer.setDataSource(fileDescriptor);
            }
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns immediately; readiness arrives through the internal prepared listener.
            mediaPlayer.prepareAsync();
            // The controller is attached disabled here, since prepared is still false.
            attachMediaController();
        } catch (IOException ex) {
            Log.w("VideoView", "Unable to open content: " + mUri, ex);
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Log.w("VideoView", "Unable to open content: " + mUri, ex);
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    public void setMediaController(MediaController controller) {
        // The old controller is hidden before it is replaced.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            // Anchors to the parent when it is a View, so the controller is placed over the
            // container rather than the surface alone.
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(prepared);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Toggles the controller but returns false, so the touch is not consumed.
        if (prepared && mediaPlayer != null && mediaController != null) {
            toggleMediaController();
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (prepared && mediaPlayer != null && mediaController != null) {
            toggleMediaController();
        }
        return false;
    }

    // 捕获按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys are left to the system; any other key is handled here,
        // but only when the player is prepared and a controller is set.
        if (prepared && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL && mediaPlayer != null
                && mediaController != null) {
            // The headset button toggles play and pause and consumes the event; other keys toggle
            // the controller and still fall through to super.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            } else {
                toggleMediaController();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toggleMediaController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    @Override
    public void start() {
        // On a missing or unprepared player the request is remembered in startWhenReady instead.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            startWhenReady = false;
        } else {
            startWhenReady = true;
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Also cancels a start that was requested before preparation.
        startWhenReady = false;
    }

    @Override
    public int getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }

        // -1 signals that the duration is not yet known.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            // Kept until preparation; setting a new source resets it to 0.
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        // The last value recorded through setBufferPercentage; openVideo resets it to 0.
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0 regardless of the player.
        return 0;
    }

}
