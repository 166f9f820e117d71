/*
 * On a sign-in click, logs a tracking event and starts OAuth authorization using app id, redirect
 * URI and login URL from the environment config, with OAuthCallback handling the result.
 */
package app.core;

import android.view.View;

import com.liulishuo.chipstone.acitvity.MainActivity;

public class SignInClickListener implements View.OnClickListener {
    final MainActivity activity;

    public SignInClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().trackEventWithPair(MainActivity.getHostActivity(this.activity), "click_sign_in", "category", "login");
        String oauthAppId = EnvConfig.getInstance().getOauthAppId();
        String oauthRedirectUri = EnvConfig.getInstance().getOauthRedirectUri();
        String oauthLoginUrl = EnvConfig.getInstance().getOauthLoginUrl();
        // The redirect URI fills authorize's package argument and the login URL fills its class
        // argument.
        OAuthManager.getInstance().authorize(this.activity, oauthRedirectUri, oauthLoginUrl, oauthAppId, new OAuthCallback(this));
    }
}
