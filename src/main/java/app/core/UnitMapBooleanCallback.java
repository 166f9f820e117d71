/*
 * Callback that casts the delivered value to Boolean and, when it is true, denies access to the
 * unit map's owner activity.
 */
package app.core;

import com.liulishuo.chipstone.acitvity.UnitMapActivity;

public class UnitMapBooleanCallback implements Callback<Boolean> {

    final UnitMapActivity activity;

    public UnitMapBooleanCallback(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object value) {
        onResult((Boolean)value);
    }

    public void onResult(Boolean result) {
        // Unboxing here throws NullPointerException when the value is null.
        if (result) {
            AccessDenier.deny(UnitMapActivity.getOwnerActivity(activity));
        }
    }
}
