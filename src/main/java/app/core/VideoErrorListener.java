/*
 * Wired by a VideoView, whose static accessors give this listener the view's media controller, the
 * user's error listener and the context for the dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;

import com.liulishuo.chipstone.widget.VideoView;

/**
 * The VideoView's own error listener: the user's error listener may handle the error; otherwise a
 * dialog says the video cannot be played, and its button counts as completion
 * (CompletionDialogListener).
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoView videoView;

    public VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("VideoView", "Error: " + what + "," + extra);
        // Hidden first, so the controls never stay over the dialog or an error the user handles.
        if (VideoView.getMediaController(videoView) != null) {
            VideoView.getMediaController(videoView).hide();
        }
        // A user listener that returns true has handled the error, and no dialog appears.
        if (VideoView.getErrorListener(videoView) != null
                && VideoView.getErrorListener(videoView).onError(mp, what, extra)) {
            return true;
        }
        // A dialog needs a window, so none is shown while the view is detached.
        if (videoView.getWindowToken() != null) {
            new AlertDialog.Builder(VideoView.getVideoContext(videoView))
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage("This video cannot be played.")
                    .setPositiveButton(android.R.string.ok, new CompletionDialogListener(this))
                    .setCancelable(false)
                    .show();
        }
        // Always true, which tells MediaPlayer the error was handled so it does not call the
        // completion listener itself; completion comes only from the dialog button.
        return true;
    }
}
