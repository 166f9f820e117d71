/*
 * Runs the OAuth sign-in flow and turns an OAuth token into an app login request. authorize first
 * tries a stored valid session, then binds a remote sign-in service, and falls back to a web login
 * screen. A token that comes back through handleActivityResult, or from a stored session, goes to
 * requestOAuthToken. That method shows a full-screen progress dialog and posts the token with a
 * device id through Volley. The listener given to authorize is kept in a static field, shared with
 * the result and error paths.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.taldenex.oauth.WebActivity;
import com.taldenex.oauth.models.OAuthError;
import com.liulishuo.chipstone.R;

import org.json.JSONObject;

public class OAuthManager {
    /**
     * Static, so the listener from the latest authorize call is the one every later result
     * reaches.
     */
    static OAuthListener callback;
    public static OAuthManager instance;
    String appId = "";
    private String className = "";
    Activity mActivity;
    private String packageName = "";
    private ServiceConnection serviceConnection;
    /**
     * Must match the code passed to startActivityForResult for handleActivityResult to accept the
     * result.
     */
    int requestCode = 32791;

    // Static access to startLoginActivity for other classes in this package
    static boolean callStartLoginActivity(OAuthManager manager, Activity activity, String pkg, String cls, String appId, int requestCode) {
        return manager.startLoginActivity(activity, pkg, cls, appId, requestCode);
    }

    public static OAuthManager getInstance() {
        if (instance == null) {
            instance = new OAuthManager();
        }
        return instance;
    }

    public OAuthManager() {
    }

    public void authorize(Activity activity, String pkg, String cls, String appId, OAuthListener callback) {
        // Drops any binding from an earlier authorize call before the activity and connection are
        // reused.
        unbindService();
        this.mActivity = activity;
        OAuthManager.callback = callback;
        this.packageName = pkg;
        this.className = cls;
        this.appId = appId;
        // A valid stored session skips the service and the web login and goes straight to the
        // login request.
        AccessToken session = SessionStore.loadSession(this.mActivity.getApplicationContext());
        if (session.isValid()) {
            loginWithToken(session.getToken());
            return;
        }
        // Created once and reused, so unbindService always refers to the same connection that was
        // bound.
        if (this.serviceConnection == null) {
            this.serviceConnection = new OAuthServiceConnection(this);
        }
        // When bindService returns false, the web login opens instead.
        // So it does when the implicit intent is refused (IllegalArgumentException on Android 5+).
        try {
            if (!this.mActivity.bindService(new Intent("com.liulishuo.engzo.remotessoservice"), this.serviceConnection, Context.BIND_AUTO_CREATE)) {
                openWebLogin();
            }
        } catch (IllegalArgumentException e) {
            openWebLogin();
        }
    }

    /**
     * Returns true for a matching request code with RESULT_OK, even when ResultType is missing
     * (-1) or unknown; otherwise it returns false so the caller can handle the result. ResultType
     * 1 means success, 2 an error carrying ResultMessage, and 3 a cancel.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        int resultType;
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            resultType = data.getIntExtra("ResultType", -1);
            String errorMessage = data.getStringExtra("ResultMessage");
            if (resultType == 1) {
                AccessToken token = new AccessToken(data);
                // The token is saved before the login request, so a later authorize can find it as
                // a valid session.
                SessionStore.saveSession(mActivity.getApplicationContext(), token);
                loginWithToken(token.getToken());
            } else if (resultType == 2) {
                if (OAuthManager.callback != null) {
                    OAuthManager.callback.onError(new OAuthError(errorMessage, -1));
                }
            } else if (resultType == 3) {
                if (OAuthManager.callback != null) {
                    OAuthManager.callback.onCancel();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Any exception, for example from unbinding a connection that was never bound, is printed and
     * ignored.
     */
    final void unbindService() {
        try {
            if (this.mActivity != null) {
                this.mActivity.unbindService(this.serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when no activity matches the explicit class; the target receives this
     * app's package name and its signature hash for verification.
     */
    private boolean startLoginActivity(Activity activity, String pkg, String cls, String appId, int requestCode) {
        boolean bStart = true;
        String packageName = activity.getApplicationContext().getPackageName();
        Intent intent = new Intent();
        intent.setClassName(pkg, cls);
        intent.putExtra("appId", appId);
        intent.putExtra("packagename", packageName);
        intent.putExtra("keyhash", DeviceUtils.getSignatureHash(activity.getApplicationContext(), packageName));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            bStart = false;
        }
        return bStart;
    }

    final void openWebLogin() {
        Intent intent = new Intent(this.mActivity, WebActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a WebActivity already in the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.mActivity.startActivity(intent);
    }

    void loginWithToken(String token) {
        requestOAuthToken(token, null);
    }

    /**
     * A null or empty token reports "token error" to the callback without any network call. When a
     * WebActivity is given, the dialog and request use it instead of the activity from authorize.
     */
    public void requestOAuthToken(String token, WebActivity activity) {
        Activity act;
        if (token == null || TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onError(new OAuthError("token error", -1));
            }
            return;
        }
        if (activity != null) {
            act = activity;
        } else {
            act = this.mActivity;
        }
        // The dialog is handed to both response listeners along with the manager.
        Dialog d = new Dialog(act, R.style.Dialog_Fullscreen);
        d.setContentView(((LayoutInflater) act.getSystemService("layout_inflater")).inflate(R.layout.progressview, null));
        d.show();
        RequestQueue queue = RequestQueueProvider.get(act);
        JSONObject params = new JSONObject();
        try {
            params.put("oauthApp", "lls");
            params.put("oauthToken", token);
            params.put("deviceId", DeviceUtils.getDeviceId(act.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The POST URL is the packageName field set by authorize; SignInClickListener fills it
        // with the configured redirect URI.
        queue.add(new JsonObjectRequest(Request.Method.POST, this.packageName, params, new LoginSuccessListener(this, d, activity), new LoginErrorListener(this, d, act, activity)));
    }

    public OAuthListener getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getClassName() {
        return this.className;
    }

    String getPackageName() {
        return this.packageName;
    }
}
