/*
 * Holds an access token and an absolute expiry time in epoch milliseconds, built from an Intent's
 * extras, a string map or given values. A lifetime in seconds is turned into an absolute time when
 * it is set. isValid needs a non-empty token and, unless expiresAt is 0, a current time before
 * expiresAt.
 */
package app.core;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

public class AccessToken {

    private String token = "";

    private String tokenSecret = "";

    /**
     * 有效期，0表示长期有效
     */
    private long expiresAt = 0;

    public AccessToken() {
    }

    public AccessToken(Intent intent) {
        try {
            setToken(intent.getStringExtra("access_token"));
            // A missing expires_in extra becomes the string "0", which setExpiresIn ignores, so
            // the token then never expires.
            setExpiresIn(String.valueOf(intent.getLongExtra("expires_in", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AccessToken(String token, long expires_at) {
        this.token = token;
        this.expiresAt = expires_at;
    }

    public AccessToken(Map<String,String> values) {
        try {
            setToken(values.get("access_token"));
            setExpiresIn(values.get("expires_in"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(token) && (expiresAt != 0 ? System.currentTimeMillis() < expiresAt
                : true);
    }

    public String getToken() {
        return token;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresIn(String expiresIn) {
        if (expiresIn != null && !expiresIn.equals("0")) {
            // Example: "3600" read at time T gives T + 3,600,000 ms; a non-numeric value throws,
            // and the map and Intent constructors catch it after the token is already set.
            setExpiresAt(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

}
