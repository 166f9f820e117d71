/*
 * Callback that runs when the splash screen's delayed signal arrives. It ignores the value, picks
 * the next screen from the stored access token, then closes the splash.
 */
package core;

import android.content.Intent;
import android.text.TextUtils;

import com.liulishuo.chipstone.acitvity.MainActivity;
import com.liulishuo.chipstone.acitvity.SplashActivity;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;

import app.core.Callback;
import app.core.UserPreferences;

/**
 * Leaves the splash once its delay has passed: a signed-in user (a saved access token) goes to the
 * unit map, anyone else to the intro screen.
 */
public class SplashDelayAction implements Callback<Object> {
    private final SplashActivity activity;

    public SplashDelayAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object value) {
        // TextUtils.isEmpty treats a null token and an empty one alike, so both send the user to
        // MainActivity.
        if (TextUtils.isEmpty(UserPreferences.getInstance().getAccessToken())) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            UnitMapActivity.startUnitMap(activity);
        }
        // Finishing after either start keeps the splash off the back stack.
        activity.finish();
    }
}
