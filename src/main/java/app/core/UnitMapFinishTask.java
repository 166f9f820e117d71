/*
 * A Runnable that, when run, finishes the activity returned by UnitMapActivity.getHostActivity for
 * the host's activity field.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;

class UnitMapFinishTask implements Runnable {
    final WorkerHandlerCallback host;

    UnitMapFinishTask(WorkerHandlerCallback host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        UnitMapActivity.getHostActivity(this.host.activity).finish();
    }
}
