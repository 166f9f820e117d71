/*
 * Volley error listener tied to a screen. The warning is tagged with the activity's simple class
 * name, so the log shows which screen's request failed.
 */
package app.core;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.liulishuo.chipstone.base.BaseActivity;

/**
 * Error hook of a screen's server requests (the unit list, the progress upload): the failure is
 * logged under the screen's name and the screen keeps what it has.
 */
public class UnitLoadErrorAction implements Response.ErrorListener {
    final BaseActivity activity;

    public UnitLoadErrorAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing is retried and nothing is shown to the user.
        Log.w(activity.getClass().getSimpleName(), "request failed", error);
    }
}
