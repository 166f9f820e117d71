/*
 * Runnable carrying a Context and a page name so UmsAgent.onPageEnter can be queued on another
 * thread; TrackPageExitTask records the matching exit.
 */
package app.core;

import android.content.Context;

/**
 * Records entering a named page, on the analytics thread.
 */
class TrackPageTask implements Runnable {
    private final Context context;
    private final String name;

    TrackPageTask(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        UmsAgent.onPageEnter(context, name);
    }
}
