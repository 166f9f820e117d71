/*
 * Click handler that opens AppPreferenceActivity from the unit map screen, using that activity
 * both as the intent's context and as the launcher.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.liulishuo.chipstone.acitvity.AppPreferenceActivity;
import com.liulishuo.chipstone.acitvity.UnitMapActivity;

public class OpenPreferencesClickListener implements View.OnClickListener {
    final UnitMapActivity activity;

    public OpenPreferencesClickListener(UnitMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AppPreferenceActivity.class);
        activity.startActivity(intent);
    }
}
