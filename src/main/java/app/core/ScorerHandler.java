/*
 * Handler built with no looper argument, so messages posted to it run on the looper of the thread
 * that created it and turn into calls on recorder.mListener.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.liulishuo.engzo.scorer.FLACRecorder;

/**
 * Brings a FLACRecorder's messages to the thread that set its listener: 1 (power) carries the
 * volume level for onUpdate; 0 (the end-pointer asks to stop) and 2 (the recording thread ended)
 * both end in onFinish.
 */
public class ScorerHandler extends Handler {

    final FLACRecorder recorder;

    public ScorerHandler(FLACRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        // While no listener is set, messages are dropped.
        if (recorder.mListener == null) {
            return;
        }
        if (msg.what == 1) {
            // For what 1, msg.obj must be a Float, or this cast throws ClassCastException.
            recorder.mListener.onUpdate((Float) msg.obj);
        } else if (msg.what == 0 || msg.what == 2) {
            recorder.mListener.onFinish();
        }
    }
}
