/*
 * The progress value is fixed when the runnable is built, so later ticks do not change the value
 * it delivers.
 */
package core;

import com.liulishuo.chipstone.utilities.MediaController;

/**
 * Hands one progress tick, measured on the progress thread, to the MediaController on the UI
 * thread.
 */
public class ProgressRunnable implements Runnable {

    final MediaController.ProgressTask task;

    final int progress;

    public ProgressRunnable(MediaController.ProgressTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Goes through the task to reach its controller.
        task.getController().onProgress(progress);
    }
}
