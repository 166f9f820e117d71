/*
 * A Volley success listener for the progress upload. The reply body is ignored, and any success
 * response sets the shared uploaded flag in ProgressPreferences to true.
 */
package app.core;

import com.android.volley.Response;
import com.liulishuo.chipstone.base.BaseActivity;

/**
 * The server took the progress upload: the progress no longer waits to be sent.
 */
public class ProgressUploadListener implements Response.Listener<String> {
    final BaseActivity activity;

    public ProgressUploadListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ProgressPreferences.getInstance().setHasUploaded(true);
    }
}
