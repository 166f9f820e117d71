/*
 * Dialog button handler: when the dialog's video view has a completion listener, it calls it with
 * that view's media player, as if playback had ended. The button index is ignored.
 */
package app.core;

import android.content.DialogInterface;

import com.liulishuo.chipstone.widget.VideoView;

class CompletionDialogListener implements DialogInterface.OnClickListener {

  final VideoErrorListener owner;

  CompletionDialogListener(VideoErrorListener errorListener) {
    this.owner = errorListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (VideoView.getCompletionListener(owner.videoView) != null) {
      VideoView.getCompletionListener(owner.videoView).onCompletion(VideoView.getMediaPlayer(owner.videoView));
    }
  }
}
