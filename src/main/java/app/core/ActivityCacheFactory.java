package app.core;

import android.app.Activity;

/**
 * An activity may receive items while it is not finishing.
 */
class ActivityCacheFactory implements Cache<Activity, Boolean> {
    @Override
    public Boolean get(Activity activity) {
        return !activity.isFinishing();
    }
}
