/*
 * The success half of a token request, paired with LoginErrorListener. The manager supplies both
 * the service to unbind and the callback.
 */
package app.core;

import android.app.Dialog;

import com.android.volley.Response;
import com.taldenex.oauth.WebActivity;

import org.json.JSONObject;

/**
 * Takes the server's answer to the token exchange: closes the progress dialog and the web login
 * (when the token came from it) and hands the answer to the login callback.
 */
class LoginSuccessListener implements Response.Listener<JSONObject> {
    private final OAuthManager manager;
    private final Dialog dialog;
    private final WebActivity webActivity;

    LoginSuccessListener(OAuthManager manager, Dialog dialog, WebActivity webActivity) {
        this.manager = manager;
        this.dialog = dialog;
        this.webActivity = webActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        dialog.dismiss();
        if (webActivity != null) {
            webActivity.finish();
        }
        // The dialog and web screen close and the service is unbound before the callback runs, so
        // the callback sees the login UI already gone.
        manager.unbindService();
        if (manager.getCallback() != null) {
            manager.getCallback().onSuccess(response);
        }
    }
}
