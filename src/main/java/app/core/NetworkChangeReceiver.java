/*
 * Each broadcast checks connectivity again and writes the result into the manager's shared
 * connected field. Only a connected result restarts the threads, so losing the network just clears
 * the flag.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the analytics uploader's connected flag in step with the network and restarts its threads
 * once the network is back.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    private final OnlineManager manager;

    NetworkChangeReceiver(OnlineManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.connected = CommonUtil.isNetworkConnected(context);
        if (manager.connected) {
            manager.startThreads();
        }
    }
}
