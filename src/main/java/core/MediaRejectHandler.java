/*
 * Replaces the executor's default policy, which throws RejectedExecutionException, with a log
 * line.
 */
package core;

import android.util.Log;

import com.liulishuo.chipstone.utilities.MediaController;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Drops a progress task the MediaController's executor refuses; a lost tick only delays the
 * progress shown.
 */
public class MediaRejectHandler implements RejectedExecutionHandler {

    final MediaController controller;

    public MediaRejectHandler(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // The rejected runnable is dropped, not run or retried.
        Log.w("MediaController", "progress task rejected");
    }
}
