/*
 * Receives the recorder's callbacks and reaches the recorder button and stop logic through
 * QuizActivity's static accessors.
 */
package core;

import com.liulishuo.chipstone.acitvity.QuizActivity;

import app.core.Callbacks;

/**
 * Listens to the quiz recorder: the volume drives the recorder button's meter, and the recorder's
 * own stop (end of speech or the time limit) stops the recording as a tap would.
 */
public class RecorderListener implements Callbacks.FloatListener {
    final QuizActivity activity;

    public RecorderListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(float value) {
        // The recorder's power value is passed on unchanged; setVolumeNumByPower maps it to the
        // meter.
        QuizActivity.getRecorderSuit(activity).setVolumeNumByPower(value);
    }

    /**
     * Also called after a stop by tap, when the recorder is already cleared: then nothing is left
     * to do.
     */
    @Override
    public void onFinish() {
        // A null recorder means a tap already stopped it, so the stop is not run twice.
        if (QuizActivity.getRecorder(activity) != null) {
            QuizActivity.invokeStopRecord(activity);
        }
    }
}
