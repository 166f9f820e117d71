/*
 * A binding callback for the manager. When the service connects, it tries
 * OAuthManager.callStartLoginActivity with the manager's package, class, app id and request code,
 * and falls back to the web login on false.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the sign-in app's service. Once it answers, the sign-in app's login screen is
 * opened, or the web login when that screen cannot be started; the service is then let go.
 */
class OAuthServiceConnection implements ServiceConnection {
    private final OAuthManager manager;

    OAuthServiceConnection(OAuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!OAuthManager.callStartLoginActivity(manager, manager.mActivity, manager.getPackageName(),
                manager.getClassName(), manager.appId, manager.requestCode)) {
            manager.openWebLogin();
        }
        // Unbinding runs on both branches, so the binding lasts for this one launch only.
        manager.unbindService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
