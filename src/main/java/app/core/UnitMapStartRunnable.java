/*
 * Start-up work for the unit map: it checks access and starts the activity's worker thread only
 * when isTamper returns true. It then registers the update and download listeners before starting
 * an update check.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;
import com.umeng.update.UmengUpdateAgent;

public class UnitMapStartRunnable implements Runnable {

    final UnitMapActivity activity;

    public UnitMapStartRunnable(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UnitMapActivity.checkAccess(activity);

        if (EnvConfig.getInstance().isTamper()) {
            activity.new WorkerThread().start();
        }
        // Both listeners are registered before update is called so they are in place when the
        // check reports back.
        UmengUpdateAgent.setUpdateListener(new UpdateListener(activity, false));
        UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(activity));
        UmengUpdateAgent.update(activity);
    }
}
