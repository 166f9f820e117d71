/*
 * Runnable carrying a Context and a page name so UmsAgent.onPageExit can be queued on another
 * thread; it pairs with TrackPageTask for the same name.
 */
package app.core;

import android.content.Context;

/**
 * Records leaving a named page, on the analytics thread.
 */
class TrackPageExitTask implements Runnable {
    private final Context context;
    private final String name;

    TrackPageExitTask(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        UmsAgent.onPageExit(context, name);
    }
}
