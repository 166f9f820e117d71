/*
 * One lazily created instance reads the stored user JSON once, at construction, and serves it from
 * memory afterwards. The access token and minimum version are read from the "user" preferences
 * file on every call. Writes use apply, so the in-memory value changes at once while the disk
 * write happens later.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.liulishuo.chipstone.app.MyApplication;
import com.liulishuo.chipstone.model.User;

import lombok.SneakyThrows;

/**
 * Keeps the signed-in user (as JSON) and the app server's access token. Before sign-in the user
 * is an empty User, so getEngzoId() gives "" and the token is "".
 */
public class UserPreferences {
    /**
     * Created on first getInstance and never replaced, so every caller shares one in-memory User.
     */
    private static UserPreferences instance;
    private SharedPreferences prefs;
    private User user;

    @SneakyThrows
    private UserPreferences() {
        this.prefs = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing entry parses as "{}", giving a User with default fields. A parse failure is
        // rethrown unchecked by Lombok and aborts getInstance.
        this.user = JsonHelper.getMapper().readValue(this.prefs.getString("user", "{}"), User.class);
    }

    public static UserPreferences getInstance() {
        // Not synchronized; it relies on callers using it from one thread.
        if(UserPreferences.instance == null) {
            UserPreferences.instance = new UserPreferences();
        }

        return UserPreferences.instance;
    }

    public User getUser() {
        return this.user;
    }

    @SneakyThrows
    public void saveUser(User user) {
        // Written with apply, so it returns before the disk write ends; the memory copy is swapped
        // right after, and getUser sees the new user at once.
        this.prefs.edit().putString("user", JsonHelper.getMapper().writeValueAsString(user)).apply();
        this.user = user;
    }

    /**
     * The signed-in user's engzo id; the other preference files prefix their keys with it.
     */
    public String getEngzoId() {
        // Delegates to the cached User, so it changes only through saveUser.
        return this.user.getEngzoId();
    }

    /**
     * 2 is the rich colour scheme.
     */
    public int getColorPreference() {
        return this.user.getColorPreference();
    }

    public String getAccessToken() {
        // Read from preferences on every call rather than cached, so a value set by setAccessToken
        // is seen right away.
        return this.prefs.getString("accessToken", "");
    }

    public void setAccessToken(String accessToken) {
        this.prefs.edit().putString("accessToken", accessToken).apply();
    }

    /**
     * The lowest app version the server still serves; 0 until one is stored.
     */
    public int getMinVersion() {
        // Compared with UserLimits.getMaxVersion: a stored minimum above the installed version
        // code means this build is too old.
        return this.prefs.getInt("minVersion", 0);
    }

    public void setMinVersion(int minVersion) {
        this.prefs.edit().putInt("minVersion", minVersion).apply();
    }
}
