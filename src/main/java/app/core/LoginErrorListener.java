/*
 * The error half of a token request, paired with LoginSuccessListener. The manager supplies the
 * callback. The dialog, the toast context and the optional web login screen come from whoever
 * started the request.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.liulishuo.chipstone.R;
import com.taldenex.oauth.WebActivity;
import com.taldenex.oauth.models.OAuthError;

/**
 * A failed token exchange: closes the progress dialog, asks the user to try again, reports the
 * error (with the HTTP status, -1 without an answer) to the login callback and closes the web login.
 */
class LoginErrorListener implements Response.ErrorListener {
    private final OAuthManager manager;
    private final Dialog dialog;
    private final Activity activity;
    private final WebActivity webActivity;

    LoginErrorListener(OAuthManager manager, Dialog dialog, Activity activity, WebActivity webActivity) {
        this.manager = manager;
        this.dialog = dialog;
        this.activity = activity;
        this.webActivity = webActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(activity, R.string.tryagain, Toast.LENGTH_SHORT).show();
        if (manager.getCallback() != null) {
            // With no network response, as on a timeout or with no connection, the code is -1; a
            // 401 reply gives 401.
            int code = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            manager.getCallback().onError(new OAuthError(String.valueOf(error.getMessage()), code));
        }
        if (webActivity != null) {
            webActivity.finish();
        }
    }
}
