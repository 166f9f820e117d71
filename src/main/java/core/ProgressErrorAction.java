/*
 * Clears the uploaded flag in ProgressPreferences for every kind of failure, whether timeout,
 * refusal or no network.
 */
package core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.liulishuo.chipstone.base.BaseActivity;

import app.core.ProgressPreferences;

/**
 * A failed progress upload leaves the progress marked as not sent, so the unit map sends it again.
 */
public class ProgressErrorAction implements Response.ErrorListener {
    final BaseActivity activity;

    public ProgressErrorAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ProgressPreferences.getInstance().setHasUploaded(false);
    }
}
