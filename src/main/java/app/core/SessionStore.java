/*
 * Persists an access token and its expiry in the private "engzo" SharedPreferences. loadSession
 * returns "" and 0 when nothing is saved, and clearSession saves those same defaults, so a cleared
 * session loads like an absent one.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
    public static AccessToken loadSession(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("engzo", Context.MODE_PRIVATE);
        // This key spelling must match saveSession exactly, or saved tokens are never found.
        String token = preferences.getString("engzo.pref.accesstoekn", "");
        long expiresAt = preferences.getLong("engzo.pref.expirestime", 0L);
        return new AccessToken(token, expiresAt);
    }

    public static void clearSession(Context context) {
        SessionStore.saveSession(context, new AccessToken("", 0L));
    }

    public static void saveSession(Context context, AccessToken accessToken) {
        SharedPreferences.Editor editor = context.getSharedPreferences("engzo", Context.MODE_PRIVATE).edit();
        editor.putString("engzo.pref.accesstoekn", accessToken.getToken());
        editor.putLong("engzo.pref.expirestime", accessToken.getExpiresAt());
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }
}
