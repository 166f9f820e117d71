/*
 * Returns true until finish has been called on the activity, so callers can drop results meant for
 * a closing screen.
 */
package app.core;

import android.app.Activity;

/**
 * An activity may receive items while it is not finishing.
 */
class ActivityValidator implements Validator<Activity, Boolean> {
    @Override
    public Boolean get(Activity activity) {
        return !activity.isFinishing();
    }
}
