/*
 * A Runnable wrapper so UmsAgent.onPageExitWithCurrentName can be posted with its context. It
 * holds that context until it runs.
 */
package app.core;

import android.content.Context;

/**
 * Records leaving the current page, on the analytics thread.
 */
class PauseTask implements Runnable {
    private final Context context;

    PauseTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        UmsAgent.onPageExitWithCurrentName(context);
    }
}
