/*
 * Logs the user out on click. It clears the stored access token and the session, starts
 * MainActivity, finishes the info screen with a result, and then records a logout tracking event.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.liulishuo.chipstone.acitvity.InfoActivity;
import com.liulishuo.chipstone.acitvity.MainActivity;

public class LogoutClickListener implements View.OnClickListener {
    final InfoActivity activity;

    public LogoutClickListener(InfoActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // clear the access token
        UserPreferences.getInstance().setAccessToken("");

        SessionStore.clearSession(activity);

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startForResult(intent);
        activity.finishWithResult();

        // Tracking runs last, after the activity has already been asked to finish, and it carries
        // a fixed category pair.
        EventTracker.getInstance().trackEventWithPair(
                InfoActivity.getActivity(activity),
                "click_logout",
                "category",
                "map"
        );
    }
}
