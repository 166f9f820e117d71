/*
 * A singleton, created on first use, over the "others" SharedPreferences file. It holds per-user
 * counters and a single auto-stop flag. Counter keys are prefixed with the current user's
 * getEngzoId(), while "isAutoStop" is shared by every user.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.liulishuo.chipstone.app.MyApplication;

public class OtherPreferences {
    private static OtherPreferences instance;
    private SharedPreferences prefs;

    private OtherPreferences() {
        super();
        this.prefs = MyApplication.getInstance().getSharedPreferences("others", Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized; the instance is created on the first call.
     */
    public static OtherPreferences getInstance() {
        if(OtherPreferences.instance == null) {
            OtherPreferences.instance = new OtherPreferences();
        }

        return OtherPreferences.instance;
    }

    /**
     * Reads the count and then writes it, so this is not atomic. A counter with no value starts at
     * 0, so the first increment stores 1.
     */
    public void increment(String key) {
        this.setCount(key, this.getCount(key) + 1);
    }

    /**
     * For example, id "7" and key "x" give the stored key "7x".
     */
    private String key(String key) {
        return UserPreferences.getInstance().getEngzoId() + key;
    }

    public int getCount(String key) {
        return this.prefs.getInt(this.key(key), 0);
    }

    public void setCount(String key, int value) {
        android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(this.key(key), value);
        // apply() updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public boolean isAutoStop() {
        // Defaults to true while no value has been stored.
        return this.prefs.getBoolean("isAutoStop", true);
    }

    public void setAutoStop(boolean flag) {
        android.content.SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("isAutoStop", flag);
        editor.apply();
    }
}
