/*
 * A lazily created singleton that passes app lifecycle and first-launch events to Analytics. Each
 * wrapper catches and discards any Exception from its call, so analytics failures never reach the
 * caller. Errors still propagate.
 */
package app.core;

import android.content.Context;

public class AnalyticsHelper {
    private static AnalyticsHelper instance = null;

    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public void init(Context context, String appKey) {
        try {
            Analytics.onNewUser(context, appKey);
        } catch (Exception e) {
        }
    }

    public void onResume(Context context) {
        try {
            Analytics.onResume(context);
        } catch (Exception e) {
        }
    }

    public void onPause(Context context) {
        try {
            Analytics.onPause(context);
        } catch (Exception e) {
        }
    }
}
