/*
 * A Handler created with no Looper argument, so handleMessage runs on the looper of the thread
 * that built it. Any result other than ResultCalculator.RESULT_OK counts as tampering.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.liulishuo.chipstone.R;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;

/**
 * Receives the tamper check's result (Message.what) on the thread that built the map: a modified
 * app is told so and the map is closed.
 */
public class WorkerHandlerCallback extends Handler {
    final UnitMapActivity activity;

    public WorkerHandlerCallback(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != ResultCalculator.RESULT_OK) {
            // The toast is tied to the activity context but outlives it, so it stays on screen
            // after the map has closed.
            Toast.makeText(activity, R.string.tamper, Toast.LENGTH_LONG).show();
            // Posted rather than run here, so the map closes on a later turn of the looper, after
            // this message has been handled.
            post(new UnitMapFinishTask(this));
        }
    }
}
