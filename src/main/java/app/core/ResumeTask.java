/*
 * Runnable wrapper that lets UmsAgent.onPageEnterWithCurrentName be queued on another thread; it
 * holds only the Context it was given.
 */
package app.core;

import android.content.Context;

/**
 * Records entering the current page, on the analytics thread.
 */
class ResumeTask implements Runnable {
    private final Context context;

    ResumeTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        UmsAgent.onPageEnterWithCurrentName(context);
    }
}
